package app.animation

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedFloatAnimationSpec

/**
 * Returns the velocity of this [FloatAnimationSpec] at the end of its duration,
 * with given start value, end value, and start velocity.
 *
 * @param initialVelocity starting velocity for this animation
 */
fun FloatAnimationSpec.getVelocityAt(
    initialValue: Float,
    targetValue: Float,
    initialVelocity: Float
): Float = getVelocityFromNanos(getDurationNanos(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity)

/**
 * Utility method to convert a generic [FloatAnimationSpec] to a [VectorizedFloatAnimationSpec].
 * The [converter] is not used.
 */
fun <T, V : AnimationVector> FloatAnimationSpec.vectorize(
    converter: TwoWayConverter<T, V>
): VectorizedFloatAnimationSpec<V> = VectorizedFloatAnimationSpec(this)
