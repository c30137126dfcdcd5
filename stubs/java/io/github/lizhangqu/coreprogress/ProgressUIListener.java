// Stand-in for lizhangqu's CoreProgress ProgressUIListener (not served on Maven Central): progress of a
// transfer, called on the main thread.
package io.github.lizhangqu.coreprogress;

public abstract class ProgressUIListener {

    /** totalBytes is -1 when the server sends no length. */
    public abstract void onUIProgressStart(long totalBytes);

    /** percent runs from 0 to 1; speed is in bytes per second. */
    public abstract void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    public abstract void onUIProgressFinish();
}
