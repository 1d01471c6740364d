/*
 * Lifecycle event observer whose onStateChanged body is empty, so every lifecycle event it
 * receives is ignored unless a subclass overrides it.
 */
package cn.obrilia.comm.base.imp;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class BaseObserver implements LifecycleEventObserver {

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {

    }
}
