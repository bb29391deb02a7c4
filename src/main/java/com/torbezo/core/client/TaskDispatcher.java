/*
 * Worker thread that takes tasks from a blocking deque in FIFO order and runs them one at a time,
 * retrying a failed task while its budget lasts. Queueing, lookup, listener setup and quit must be
 * called on the main thread; results return to the main thread through the task's own listener and
 * then the dispatcher listener. mCurrentTask is shared between threads so that main-thread calls
 * can see and cancel the running task.
 */
package com.torbezo.core.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class TaskDispatcher extends Thread {

  private static final String TAG = TaskDispatcher.class.getSimpleName();
  /**
   * Set by quit; the loop reads it when take is interrupted.
   */
  private volatile boolean mQuit = false;
  private final Context mContext;

  private BlockingDeque<Task> beaconTasks;
  /**
   * Written only by the dispatcher thread and null between tasks; volatile so main-thread callers
   * see the latest value.
   */
  private volatile Task mCurrentTask;
  private TaskDispatcherListener mTaskDispatcherListener;

  public TaskDispatcher(Context context) {
    mContext = context;
    checkOnMainThread();
    beaconTasks = new LinkedBlockingDeque<>();
  }

  public boolean add(Task task) {
    checkOnMainThread();
    return beaconTasks.add(task);
  }

  public boolean addIfNotExist(Task targetTask) {
    checkOnMainThread();
    // Duplicates are judged by class only, so a second task of a class already running or queued
    // is dropped; a cancelled running task does not count.
    Task currentTask = mCurrentTask;
    if (currentTask != null && !currentTask.isCancel() && currentTask.getClass().isInstance(targetTask)) {
      return false;
    }
    for (Task tmpTask : beaconTasks) {
      if (tmpTask.getClass().isInstance(targetTask)) {
        return false;
      }
    }
    return add(targetTask);
  }

  public boolean isExistTask(Class cls) {
    checkOnMainThread();
    if (mCurrentTask != null && cls.isInstance(mCurrentTask)) {
      return true;
    }
    for (Task tmpTask : beaconTasks) {
      if (cls.isInstance(tmpTask)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Drops queued tasks with a matching tag, then cancels and interrupts a matching running task
   * and blocks the caller, polling every 20 ms, until that task reports its end.
   */
  public void cancelAll(String tag) {
    // The deque's iterator is weakly consistent, so removing entries during this loop does not
    // throw.
    for (Task tmpTask : beaconTasks) {
      if (tag.equals(tmpTask.getTag())) {
        beaconTasks.remove(tmpTask);
      }
    }

    Task currentTask = mCurrentTask;
    if (currentTask != null && tag.equals(currentTask.getTag())) {
      currentTask.cancel();
      // The interrupt can cut short a blocking wait inside the running task, such as the scan
      // window in AccessControlTask.
      interrupt();
      while (!currentTask.isEnd()) {
        Log.i(TAG, "waiting end");
        try {
          Thread.sleep(20);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public void run() {
    for (; ; ) {
      try {
        mCurrentTask = beaconTasks.take();
      } catch (InterruptedException e) {
        e.printStackTrace();
        if (mQuit) {
          return;
        } else {
          continue;
        }
      }
      Log.i(TAG, "start perform task.");
      long startTime = System.currentTimeMillis();

      // A task cancelled while queued is skipped; one cancelled during its run finishes, but its
      // result is not delivered.
      if (!mCurrentTask.isCancel()) {
        Task.Response response = perform(mCurrentTask);
        if (!mCurrentTask.isCancel()) {
          mCurrentTask.deliver(response);
          notifyAllListener(mCurrentTask, response);
        }
      }
      Log.i(TAG, "spended time:" + String.valueOf(System.currentTimeMillis() - startTime));
      mCurrentTask = null;
    }
  }

  private Task.Response perform(Task task) {
    Task.Response response = task.perform();
    // A failed result is retried after 200 ms while isRetry allows and the task is not cancelled;
    // a cancelled retry returns the last failed response.
    if (!response.isSuc) {
      if (task.isRetry()) {
        try {
          Thread.sleep(200);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        if (!task.isCancel()) {
          return perform(task);
        }
      }
    }
    return response;
  }

  private void checkOnMainThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new RuntimeException("please call on the main thread");
    }
  }

  public void quit() {
    checkOnMainThread();
    mQuit = true;
    interrupt();
  }

  /**
   * Posted to the same main looper after the task's own deliver, so the task listener runs before
   * the dispatcher listener for each result.
   */
  private void notifyAllListener(final Task task, final Task.Response response) {
    Handler handler = new Handler(mContext.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (mTaskDispatcherListener != null) {
          mTaskDispatcherListener.onAnyTaskDone(task, response);
        }
      }
    });
  }

  public void setTaskDispatcherListener(TaskDispatcherListener taskDispatcherListener) {
    checkOnMainThread();
    mTaskDispatcherListener = taskDispatcherListener;
  }

  public interface TaskDispatcherListener {
    void onAnyTaskDone(Task task, Task.Response response);
  }
}
