package app.animation

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec

/**
 * Total play time of this spec in nanoseconds: its delay plus its duration. The given values
 * don't affect the result.
 */
fun <V : AnimationVector> VectorizedDurationBasedAnimationSpec<V>.getDurationNanosAt(
    initialValue: V,
    targetValue: V,
    initialVelocity: V
): Long = (delayMillis + durationMillis) * 1_000_000L
