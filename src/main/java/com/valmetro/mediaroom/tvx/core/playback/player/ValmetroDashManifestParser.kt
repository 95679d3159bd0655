/*
 * Extends ExoPlayer's DASH manifest parser so that video adaptation sets always carry a
 * closed-caption descriptor. For each adaptation set the parser builds, the override scans the
 * accessibility descriptors for a CEA-608 or CEA-708 scheme. It appends one only to video sets
 * that lack it, then builds the AdaptationSet from the same arguments.
 */
package com.valmetro.mediaroom.tvx.core.playback.player

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.source.dash.manifest.Descriptor
import com.google.android.exoplayer2.source.dash.manifest.Representation

internal class ValmetroDashManifestParser: DashManifestParser() {
    override fun buildAdaptationSet(
        id: Long,
        contentType: Int,
        representations: List<Representation>,
        accessibilityDescriptors: MutableList<Descriptor>,
        essentialProperties: MutableList<Descriptor>,
        supplementalProperties: MutableList<Descriptor>
    ): AdaptationSet {
        // Video sets without a CEA-608/708 caption descriptor get a default English CEA-708 one.
        if (contentType == C.TRACK_TYPE_VIDEO && accessibilityDescriptors.none {
                // Prefix match, so a scheme with a suffix such as cea-708:2015 also counts as an
                // existing caption descriptor.
                it.schemeIdUri.startsWith("urn:scte:dash:cc:cea-608") || it.schemeIdUri.startsWith("urn:scte:dash:cc:cea-708")
            }) {
            // Mutates the caller's list in place; the null id leaves the added descriptor without
            // an identifier.
            accessibilityDescriptors.add(Descriptor("urn:scte:dash:cc:cea-708:2015","1=lang:eng",null))
        }
        return AdaptationSet(
            id,
            contentType,
            representations,
            accessibilityDescriptors,
            essentialProperties,
            supplementalProperties
        )
    }

    companion object
}
