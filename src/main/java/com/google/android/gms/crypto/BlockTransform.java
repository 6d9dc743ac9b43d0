package com.google.android.gms.crypto;

/**
 * A step that works on a block. What it does with `in` and `out`, if anything, is up to the
 * implementation; `CipherRound` reads neither and changes only the `CipherState` it holds.
 */
interface BlockTransform {
    /** Runs the step once. */
    void process(byte[] in, byte[] out);
}
