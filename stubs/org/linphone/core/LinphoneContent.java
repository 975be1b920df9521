// Stand-in for a SIP engine type (org.linphone.core) that appears only in listener signatures.
package org.linphone.core;

public interface LinphoneContent {
}
