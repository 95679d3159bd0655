/*
 * A single function object that maps a TechnicalPackage to its packageId, fitting any
 * (TechnicalPackage) -> CharSequence parameter such as joinToString's transform.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.data.entity.TechnicalPackage

object TechnicalPackageIdSelector: (TechnicalPackage) -> CharSequence {

    override fun invoke(technicalPackage: TechnicalPackage): CharSequence = technicalPackage.packageId

}
