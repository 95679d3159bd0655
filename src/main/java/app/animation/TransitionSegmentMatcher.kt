package app.animation

import androidx.compose.animation.core.Transition

/**
 * Whether this [Transition.Segment] matches the states passed in. [segment.initialState] should
 * match [initialState], and [segment.targetState] should match [targetState].
 */
fun <S> Transition.Segment<S>.isTransitioningTo(initialState: S, targetState: S) =
    initialState == this.initialState && targetState == this.targetState
