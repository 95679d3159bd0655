/*
 * Reports whether a play time in nanoseconds reaches or passes an animation's duration.
 */
package app.animation

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationVector

fun <T, V : AnimationVector> Animation<T, V>.isFinishedAt(
    playTimeNanos: Long
): Boolean = playTimeNanos >= durationNanos
