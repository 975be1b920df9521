/*
 * Lets a fragment set its host's toolbar title and subtitle.
 */
package com.ixderia.securevoice.fragment;

public interface ToolbarHost {
    void setSubtitle(String subtitle);
    void setTitle(String title);
}
