/*
 * Presents a password as masked text: it keeps the source text and reports the same length, so
 * cursor positions and selections line up with the real characters.
 */
package com.ixderia.securevoice.dialog;

class MaskedCharSequence implements CharSequence {

    final  MaskedPasswordTransformation transformation;
    private CharSequence                source;

    public MaskedCharSequence(final MaskedPasswordTransformation transformation,
                              final CharSequence source) {
        this.transformation = transformation;
        this.source = source;
    }

    // Only the last character stays visible, every other one is masked
    @Override
    public char charAt(final int i) {
        return i == this.source.length() - 1 ? this.source.charAt(i) : '*';
    }

    @Override
    public int length() {
        return this.source.length();
    }

    @Override
    public CharSequence subSequence(final int start,
                                    final int end) {

        return this.source.subSequence(start, end);
    }
}
