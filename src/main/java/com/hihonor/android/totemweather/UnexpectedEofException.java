/*
 * Checked I/O exception with a fixed message for reaching a file's end too early.
 */
package com.hihonor.android.totemweather;

import java.io.IOException;

public final class UnexpectedEofException extends IOException {
    UnexpectedEofException() {
        super("Unexpectedly reached end of a file");
    }
}
