package app.animation

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec

/**
 * Whether this [VectorizedFiniteAnimationSpec] is an infinite spec or not.
 */
val <V : AnimationVector> VectorizedFiniteAnimationSpec<V>.isInfinite: Boolean
    get() = false
