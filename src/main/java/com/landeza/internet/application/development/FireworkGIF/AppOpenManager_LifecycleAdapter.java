/*
 * Passes process lifecycle events on to an AppOpenManager, which it holds as the receiver. Only
 * ON_START is acted on: it calls the manager's onStart, so each app return to the foreground
 * reaches the app-open ad logic.
 */
package com.landeza.internet.application.development.FireworkGIF;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
  public final AppOpenManager mReceiver;

  public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The receiver has no any-event method, so any-event passes end here.
    if (onAny) {
      return;
    }

    if (event == Lifecycle.Event.ON_START) {
      // With a logger present, onStart runs only if the logger approves this name and call type.
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        this.mReceiver.onStart();
      }

    }
  }
}
