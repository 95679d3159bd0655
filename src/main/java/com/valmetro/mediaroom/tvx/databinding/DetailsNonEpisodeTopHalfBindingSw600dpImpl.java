/*
 * Binds a larger form of the non-episode details header. An AssetDetailsModel fills the title and
 * hero image, nine LiveData values from a DetailsViewModel fill the text, badge, progress and
 * rating views, and an included rating layout is driven as a child binding. Setters and LiveData
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings snapshots those
 * bits, rereads only the expressions whose mask matches, re-registers each LiveData observer, and
 * then writes the affected views. Bit 0x1000 from invalidateAll is in every mask, so a full
 * invalidation rewrites every view, and the child binding is invalidated, checked and executed
 * together with this one.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

public class DetailsNonEpisodeTopHalfBindingSw600dpImpl extends DetailsNonEpisodeTopHalfBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        // The rating layout is included directly under the root (slot 0), and its binding lands in
        // slot 12 of the 21-slot array, which the constructor casts to
        // LayoutRottenTomatosMetadataBinding.
        sIncludes.setIncludes(0, 
            new String[] {"_layout_rotten_tomatos_metadata"},
            new int[] {12},
            new int[] {R.layout._layout_rotten_tomatos_metadata});
        // The guidelines, frame, progress bar and read-more view are found by id into slots 13 to
        // 20; the slots below 12 come from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.startGuideLine, 13);
        sViewsWithIds.put(R.id.endGuideLine, 14);
        sViewsWithIds.put(R.id.heroImageStartGL, 15);
        sViewsWithIds.put(R.id.frameLayout, 16);
        sViewsWithIds.put(R.id.contentTitleEndGL, 17);
        sViewsWithIds.put(R.id.descriptionEndGL, 18);
        sViewsWithIds.put(R.id.progressBar, 19);
        sViewsWithIds.put(R.id.readMore, 20);
    }
    // views
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView7;

    public DetailsNonEpisodeTopHalfBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private DetailsNonEpisodeTopHalfBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten local fields: ids 0 to 4 and 6 to 9 observe view-model LiveData, and id 5 is the
        // included rating binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 10
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.adImageView.setTag(null);
        this.constraintLayout.setTag(null);
        this.contentTitle.setTag(null);
        this.description.setTag(null);
        this.expiryText.setTag(null);
        this.genresSubText.setTag(null);
        this.heroImage.setTag(null);
        this.mboundView3 = (androidx.core.widget.ContentLoadingProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        // Slot 12 holds a binding, not a view, so instead of clearing a tag it is attached as a
        // child of this binding.
        setContainedBinding(this.rottenTomatoesView);
        this.subText1.setTag(null);
        this.subText2.setTag(null);
        this.subText3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 is present in every mask tested in executeBindings (0x1400, and 0x1801
                // through 0x1a00), so this one bit rewrites all views. The child is invalidated
                // too, so its own views refresh as well.
                mDirtyFlags = 0x1000L;
        }
        rottenTomatoesView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if either this binding or the included rating binding still has
        // dirty bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rottenTomatoesView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 routes to setItem and 26 to setViewModel; any other id returns false.
        if (14 == variableId) {
            setItem((com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel) variable);
        }
        else if (26 == variableId) {
            setViewModel((com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x400 appears only in mask 0x1400, so a new item rewrites the title and hero image
            // and leaves every view-model view alone.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x800 is in every view-model mask, so swapping the view model rereads all nine
            // LiveData getters and moves each observer to the new view model's LiveData.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner, so LiveData observed inside the rating layout follows the same
        // lifecycle as this binding.
        rottenTomatoesView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes the local field id that fired to its handler; ids outside 0 to 9 return false and
        // mark nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRatingYearGenresDurationsSubTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                // E.g. genreListText gets a new value: the callback arrives with local id 1 and
                // fieldId 0, bit 0x2 is set, and the next pass matches only mask 0x1802, rereading
                // that LiveData and rewriting genresSubText.
                return onChangeViewModelGenreListText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEpisodesAndSeasonsSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDetailsModel((androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsModel>) object, fieldId);
            case 4 :
                return onChangeViewModelLoadingState((androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiState>) object, fieldId);
            case 5 :
                return onChangeRottenTomatoesView((com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding) object, fieldId);
            case 6 :
                return onChangeViewModelLongDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelRottenTomatoes((androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel>) object, fieldId);
            case 8 :
                return onChangeViewModelOriginalAiringDate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelRentalExpiry((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRatingYearGenresDurationsSubTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelRatingYearGenresDurationsSubTitle, int fieldId) {
        // Only fieldId 0, a change of the whole observed value, sets the bit; any other field id
        // returns false and leaves the flags unchanged. Each handler below follows the same rule
        // with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGenreListText(androidx.lifecycle.LiveData<java.lang.String> ViewModelGenreListText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEpisodesAndSeasonsSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEpisodesAndSeasonsSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetailsModel(androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsModel> ViewModelDetailsModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingState(androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiState> ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRottenTomatoesView(com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding RottenTomatoesView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLongDescription(androidx.lifecycle.LiveData<java.lang.String> ViewModelLongDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRottenTomatoes(androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel> ViewModelRottenTomatoes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOriginalAiringDate(androidx.lifecycle.LiveData<java.lang.String> ViewModelOriginalAiringDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRentalExpiry(androidx.lifecycle.LiveData<java.lang.String> ViewModelRentalExpiry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a change that arrives mid-pass sets fresh bits
            // and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRatingYearGenresDurationsSubTitle = null;
        androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel> viewModelRottenTomatoesLiveData = null;
        java.lang.String viewModelEpisodesAndSeasonsSubtitleGetValue = null;
        java.lang.String viewModelLongDescriptionGetValue = null;
        java.lang.String viewModelRentalExpiryGetValue = null;
        boolean viewModelDetailsModelDetailsModelHasCC = false;
        java.lang.String viewModelGenreListTextGetValue = null;
        com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel viewModelRottenTomatoesGetValue = null;
        boolean viewModelRottenTomatoesGetValueNull = false;
        int viewModelRottenTomatoesVisibility = 0;
        java.lang.String viewModelOriginalAiringDateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelRatingYearGenresDurationsSubTitleLiveData = null;
        // The view model and item are read once into locals, so the whole pass works from one pair
        // even if a setter replaces the fields meanwhile.
        com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGenreListTextLiveData = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelRentalExpiryLiveData = null;
        boolean viewModelDetailsModelDetailsModelHasDV = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLongDescriptionLiveData = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEpisodesAndSeasonsSubtitleLiveData = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelOriginalAiringDateLiveData = null;
        androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiState> viewModelLoadingStateLiveData = null;
        androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsModel> viewModelDetailsModelLiveData = null;
        java.lang.String itemImageUrl = null;
        com.valmetro.mediaroom.tvx.ui.main.UiState viewModelLoadingState = null;
        java.lang.String itemTitle = null;
        com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel item = mItem;
        com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsModel viewModelDetailsModel = null;

        if ((dirtyFlags & 0x1400L) != 0) {



                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x1801L) != 0) {

                if (viewModel != null) {
                    // read viewModel.ratingYearGenresDurationsSubTitle
                    viewModelRatingYearGenresDurationsSubTitleLiveData = viewModel.getRatingYearGenresDurationsSubTitle();
                }
                // Moves observer slot 0 to the LiveData just read. With a null view model the
                // LiveData is null, so the slot observes nothing and the subtitle text stays null.
                updateLiveDataRegistration(0, viewModelRatingYearGenresDurationsSubTitleLiveData);


                if (viewModelRatingYearGenresDurationsSubTitleLiveData != null) {
                    // read viewModel.ratingYearGenresDurationsSubTitle.getValue()
                    viewModelRatingYearGenresDurationsSubTitle = viewModelRatingYearGenresDurationsSubTitleLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x1802L) != 0) {

                if (viewModel != null) {
                    // read viewModel.genreListText
                    viewModelGenreListTextLiveData = viewModel.getGenreListText();
                }
                updateLiveDataRegistration(1, viewModelGenreListTextLiveData);


                if (viewModelGenreListTextLiveData != null) {
                    // read viewModel.genreListText.getValue()
                    viewModelGenreListTextGetValue = viewModelGenreListTextLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x1804L) != 0) {

                if (viewModel != null) {
                    // read viewModel.episodesAndSeasonsSubtitle
                    viewModelEpisodesAndSeasonsSubtitleLiveData = viewModel.getEpisodesAndSeasonsSubtitle();
                }
                updateLiveDataRegistration(2, viewModelEpisodesAndSeasonsSubtitleLiveData);


                if (viewModelEpisodesAndSeasonsSubtitleLiveData != null) {
                    // read viewModel.episodesAndSeasonsSubtitle.getValue()
                    viewModelEpisodesAndSeasonsSubtitleGetValue = viewModelEpisodesAndSeasonsSubtitleLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x1808L) != 0) {

                if (viewModel != null) {
                    // read viewModel.detailsModel
                    viewModelDetailsModelLiveData = viewModel.getDetailsModel();
                }
                updateLiveDataRegistration(3, viewModelDetailsModelLiveData);


                if (viewModelDetailsModelLiveData != null) {
                    // read viewModel.detailsModel.getValue()
                    viewModelDetailsModel = viewModelDetailsModelLiveData.getValue();
                }


                // hasDV and hasCC stay false unless the view model, its LiveData and the current
                // DetailsModel are all non-null.
                if (viewModelDetailsModel != null) {
                    // read viewModel.detailsModel.hasDV
                    viewModelDetailsModelDetailsModelHasDV = viewModelDetailsModel.getHasDV();
                    // read viewModel.detailsModel.hasCC
                    viewModelDetailsModelDetailsModelHasCC = viewModelDetailsModel.getHasCC();
                }
        }
        if ((dirtyFlags & 0x1810L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadingState
                    viewModelLoadingStateLiveData = viewModel.getLoadingState();
                }
                updateLiveDataRegistration(4, viewModelLoadingStateLiveData);


                if (viewModelLoadingStateLiveData != null) {
                    // read viewModel.loadingState.getValue()
                    viewModelLoadingState = viewModelLoadingStateLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x1840L) != 0) {

                if (viewModel != null) {
                    // read viewModel.longDescription
                    viewModelLongDescriptionLiveData = viewModel.getLongDescription();
                }
                updateLiveDataRegistration(6, viewModelLongDescriptionLiveData);


                if (viewModelLongDescriptionLiveData != null) {
                    // read viewModel.longDescription.getValue()
                    viewModelLongDescriptionGetValue = viewModelLongDescriptionLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x1880L) != 0) {

                if (viewModel != null) {
                    // read viewModel.rottenTomatoes
                    viewModelRottenTomatoesLiveData = viewModel.getRottenTomatoes();
                }
                updateLiveDataRegistration(7, viewModelRottenTomatoesLiveData);


                if (viewModelRottenTomatoesLiveData != null) {
                    // read viewModel.rottenTomatoes.getValue()
                    viewModelRottenTomatoesGetValue = viewModelRottenTomatoesLiveData.getValue();
                }


                // read viewModel.rottenTomatoes.getValue() == null
                viewModelRottenTomatoesGetValueNull = viewModelRottenTomatoesGetValue == null;
            if ((dirtyFlags & 0x1880L) != 0) {
                if (viewModelRottenTomatoesGetValueNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // the rating block is hidden while there is no rating
                viewModelRottenTomatoesVisibility = ((viewModelRottenTomatoesGetValueNull) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x1900L) != 0) {

                if (viewModel != null) {
                    // read viewModel.originalAiringDate
                    viewModelOriginalAiringDateLiveData = viewModel.getOriginalAiringDate();
                }
                updateLiveDataRegistration(8, viewModelOriginalAiringDateLiveData);


                if (viewModelOriginalAiringDateLiveData != null) {
                    // read viewModel.originalAiringDate.getValue()
                    viewModelOriginalAiringDateGetValue = viewModelOriginalAiringDateLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.rentalExpiry
                    viewModelRentalExpiryLiveData = viewModel.getRentalExpiry();
                }
                updateLiveDataRegistration(9, viewModelRentalExpiryLiveData);


                if (viewModelRentalExpiryLiveData != null) {
                    // read viewModel.rentalExpiry.getValue()
                    viewModelRentalExpiryGetValue = viewModelRentalExpiryLiveData.getValue();
                }
        }
        // All reads finish before any view is written. Each write block uses the same mask as its
        // read block, so a view changes only when its own source bit, 0x800 or 0x1000 is set.
        if ((dirtyFlags & 0x1808L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.adImageView, viewModelDetailsModelDetailsModelHasDV);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.mboundView7, viewModelDetailsModelDetailsModelHasCC);
        }
        if ((dirtyFlags & 0x1400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTitle, itemTitle);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.loadImageWithPlaceholder(this.heroImage, itemImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(heroImage.getContext(), R.drawable._placeholder_movie_16x9));
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelLongDescriptionGetValue);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.expiryText, viewModelRentalExpiryGetValue);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.genresSubText, viewModelGenreListTextGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setStateVisibility(this.mboundView3, viewModelLoadingState);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            // Pushes the rating value into the child binding; e.g. with no value yet, the child
            // gets a null item and its root is set to View.GONE.
            this.rottenTomatoesView.setItem(viewModelRottenTomatoesGetValue);
            this.rottenTomatoesView.getRoot().setVisibility(viewModelRottenTomatoesVisibility);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.subText1, viewModelEpisodesAndSeasonsSubtitleGetValue);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.subText2, viewModelRatingYearGenresDurationsSubTitle);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.subText3, viewModelOriginalAiringDateGetValue);
        }
        // Runs the child's pending work after setItem above, so the rating layout shows the new
        // value in this same pass.
        executeBindingsOn(rottenTomatoesView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ratingYearGenresDurationsSubTitle
        flag 1 (0x2L): viewModel.genreListText
        flag 2 (0x4L): viewModel.episodesAndSeasonsSubtitle
        flag 3 (0x8L): viewModel.detailsModel
        flag 4 (0x10L): viewModel.loadingState
        flag 5 (0x20L): rottenTomatoesView
        flag 6 (0x40L): viewModel.longDescription
        flag 7 (0x80L): viewModel.rottenTomatoes
        flag 8 (0x100L): viewModel.originalAiringDate
        flag 9 (0x200L): viewModel.rentalExpiry
        flag 10 (0x400L): item
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
        flag 13 (0x2000L): viewModel.rottenTomatoes.getValue() == null ? View.GONE : View.VISIBLE (false)
        flag 14 (0x4000L): viewModel.rottenTomatoes.getValue() == null ? View.GONE : View.VISIBLE (true)
    flag mapping end*/
}
