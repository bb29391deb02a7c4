/*
 * Base for units of work run by the dispatcher thread: subclasses implement perform, which returns
 * a Response, and override cancel, isCancel and isEnd, whose defaults throw. isRetry counts down
 * the retry budget, and deliver posts a result to the task's listener on the context's main
 * looper.
 */
package com.torbezo.core.client;

import android.content.Context;
import android.os.Handler;

public abstract class Task {

  private int retryNum;
  private final String mTag;

  protected final Context mContext;
  private OnTaskDoneListener onTaskDoneListener;

  Task(Context context, int retryNum, String tag) {
    this.retryNum = retryNum;
    this.mContext = context;
    this.mTag = tag;
  }

  public void cancel() {
    throw new RuntimeException("unsupport method");
  }

  public boolean isCancel() {
    throw new RuntimeException("unsupport method");
  }

  public boolean isEnd() {
    throw new RuntimeException("unsupport method");
  }

  abstract Response perform();

  public String getTag() {
    return mTag;
  }

  boolean isRetry() {
    // Post-decrement: with retryNum 2 this returns true, true, then false, so a task runs at most
    // retryNum plus one times.
    return retryNum-- > 0;
  }

  void deliver(final Response response) {
    Handler handler = new Handler(mContext.getMainLooper());
    // The listener is read when the posted runnable runs on the main thread, not when deliver is
    // called.
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (onTaskDoneListener != null) {
          onTaskDoneListener.onTaskDone(response);
        }
      }
    });
  }

  public void setOnTaskDoneListener(OnTaskDoneListener onTaskDoneListener) {
    this.onTaskDoneListener = onTaskDoneListener;
  }

  public interface OnTaskDoneListener {
    void onTaskDone(Response response);
  }

  public static class Response {
    public boolean isSuc;
    public Object arg;
  }

}
