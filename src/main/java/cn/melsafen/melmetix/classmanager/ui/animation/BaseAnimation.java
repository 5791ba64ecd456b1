/*
 * Contract for animations: given a view, returns the Animator objects to play on it.
 */
package cn.melsafen.melmetix.classmanager.ui.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
	public Animator[] getAnimators(View view);
}
