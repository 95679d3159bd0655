/*
 * Binds a tablet-width episode details header to an AssetDetailsModel item and a DetailsViewModel
 * whose LiveData values drive text, visibility, a loading indicator and image loading. Setters and
 * LiveData change handlers set bits in the shared mDirtyFlags mask under the instance lock and
 * request a rebind. executeBindings takes and clears that mask, re-reads only the sources whose
 * bits are set, re-registers LiveData observers and pushes values to the views. The included
 * rotten-tomatoes binding is invalidated with this one, receives the same lifecycle owner and runs
 * its bindings at the end of each pass. The two click listeners call back into
 * _internalCallbackOnClick, which runs the item's series-title action.
 */
package com.valmetro.mediaroom.tvx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovio.R;

/**
 * Implements the callback Listener so the two OnClickListener instances can report clicks back
 * here with their source ids.
 */
public class EpisodeDetailsTopHalfBindingSw600dpImpl extends EpisodeDetailsTopHalfBinding implements com.valmetro.mediaroom.tvx.generated.callback.OnClickListener.Listener {

    /**
     * Describes layouts included into the root, so mapBindings can build the included binding in
     * its slot.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have no binding expressions to their slots, so mapBindings can still
     * find them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 23 is the total number of binding slots, and it must equal the count passed to
        // mapBindings in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        // The root (slot 0) includes one layout, whose binding goes into slot 13; the constructor
        // casts that slot to LayoutRottenTomatosMetadataBinding.
        sIncludes.setIncludes(0, 
            new String[] {"_layout_rotten_tomatos_metadata"},
            new int[] {13},
            new int[] { R.layout._layout_rotten_tomatos_metadata});
        // Slots 14 to 22 hold views that are referenced only by id, such as guidelines, the image
        // container, progressBar, genresSubText and readMore.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.startGuideLine, 14);
        sViewsWithIds.put(R.id.endGuideLine, 15);
        sViewsWithIds.put(R.id.contentTitleEndGL, 16);
        sViewsWithIds.put(R.id.descriptionEndGL, 17);
        sViewsWithIds.put(R.id.vertGL2, 18);
        sViewsWithIds.put(R.id.imageContainer, 19);
        sViewsWithIds.put(R.id.progressBar, 20);
        sViewsWithIds.put(R.id.genresSubText, 21);
        sViewsWithIds.put(R.id.readMore, 22);
    }
    // views
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView5;
    /**
     * Bound view in slot 9 with no public field; its visibility follows the details model's hasCC
     * flag.
     */
    @NonNull
    private final android.widget.ImageView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;

    /**
     * mapBindings walks the view tree under root and fills an array of 23 slots, which the private
     * constructor then hands to the superclass.
     */
    public EpisodeDetailsTopHalfBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private EpisodeDetailsTopHalfBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observed local fields, matching onFieldChange cases 0 to 8.
        super(bindingComponent, root, 9
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            );
        // Each view bound by an expression has its tag reset to null once it has been mapped into
        // its slot.
        this.adImageView.setTag(null);
        this.arrowPointerToSeriesDetails.setTag(null);
        this.constraintLayout.setTag(null);
        this.description.setTag(null);
        this.episodeTitle.setTag(null);
        this.expiryText.setTag(null);
        this.image.setTag(null);
        // Slots 5 and 9 are kept only here, since the superclass constructor receives no field for
        // them.
        this.mboundView5 = (androidx.core.widget.ContentLoadingProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        // Marks rottenTomatoesView as contained in this binding, so rebinds it requests go through
        // this one.
        setContainedBinding(this.rottenTomatoesView);
        this.seriesTitle.setTag(null);
        this.subText1.setTag(null);
        this.subText2.setTag(null);
        this.subText3.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback33 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 1);
        mCallback34 = new com.valmetro.mediaroom.tvx.generated.callback.OnClickListener(this, 2);
        // Forces the first executeBindings to set every view, including the click listeners that
        // only a full pass attaches.
        invalidateAll();
    }

    /**
     * Sets only flag 11 (0x800), and every mask tested in executeBindings includes 0x800, so the
     * next pass refreshes every view; the included binding is invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        rottenTomatoesView.invalidateAll();
        requestRebind();
    }

    /**
     * True when this binding has dirty bits or the included binding still has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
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

    /**
     * Variable id 14 is the item and 26 the view model, the same ids the setters notify with. Any
     * other id returns false and sets nothing; a value of the wrong type makes the cast throw.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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

    /**
     * Bit 0x200 is tested by the 0xa00 checks, so the next pass re-reads title, image URL and
     * episode title from the new item.
     */
    public void setItem(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    /**
     * Bit 0x400 is part of every view-model mask (0xc01 through 0xd00), so a new view model makes
     * the next pass re-read all its LiveData and move each observer to the new objects.
     */
    public void setViewModel(@Nullable com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * Passes the same owner to the included binding so its LiveData observers follow the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rottenTomatoesView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the index given to updateLiveDataRegistration, or 4 for the included
     * binding. It selects which dirty bit (1 << id) to set; an unknown id returns false and
     * requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRatingYearGenresDurationsSubTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEpisodesAndSeasonsSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDetailsModel((androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsModel>) object, fieldId);
            case 3 :
                return onChangeViewModelLoadingState((androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiState>) object, fieldId);
            case 4 :
                return onChangeRottenTomatoesView((com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding) object, fieldId);
            case 5 :
                return onChangeViewModelLongDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelRottenTomatoes((androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel>) object, fieldId);
            case 7 :
                return onChangeViewModelOriginalAiringDate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelRentalExpiry((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the source dirty and returns true; bit 0x1 later refreshes subText2.
     */
    private boolean onChangeViewModelRatingYearGenresDurationsSubTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelRatingYearGenresDurationsSubTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 later refreshes subText1.
     */
    private boolean onChangeViewModelEpisodesAndSeasonsSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEpisodesAndSeasonsSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 later refreshes the hasDV and hasCC image visibilities.
     */
    private boolean onChangeViewModelDetailsModel(androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsModel> ViewModelDetailsModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 later refreshes the loading indicator in mboundView5.
     */
    private boolean onChangeViewModelLoadingState(androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiState> ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 appears in none of the masks tested in executeBindings, so it leads to a pass that
     * changes no view of this binding directly; the included binding still runs its own pass at
     * the end.
     */
    private boolean onChangeRottenTomatoesView(com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBinding RottenTomatoesView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 later refreshes the description text.
     */
    private boolean onChangeViewModelLongDescription(androidx.lifecycle.LiveData<java.lang.String> ViewModelLongDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 later refreshes the included binding's item and its visibility.
     */
    private boolean onChangeViewModelRottenTomatoes(androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel> ViewModelRottenTomatoes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 later refreshes subText3.
     */
    private boolean onChangeViewModelOriginalAiringDate(androidx.lifecycle.LiveData<java.lang.String> ViewModelOriginalAiringDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 later refreshes expiryText.
     */
    private boolean onChangeViewModelRentalExpiry(androidx.lifecycle.LiveData<java.lang.String> ViewModelRentalExpiry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults hold whenever the view model, a LiveData or its value is null, so views
        // then get null text, false visibility flags or a null state.
        java.lang.String viewModelRatingYearGenresDurationsSubTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelRatingYearGenresDurationsSubTitle = null;
        java.lang.String viewModelEpisodesAndSeasonsSubtitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEpisodesAndSeasonsSubtitle = null;
        boolean viewModelDetailsModelGetValueGetHasDV = false;
        androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsModel> viewModelDetailsModel = null;
        com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsModel viewModelDetailsModelGetValue = null;
        com.valmetro.mediaroom.tvx.ui.main.UiState viewModelLoadingStateGetValue = null;
        androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.UiState> viewModelLoadingState = null;
        java.lang.String itemEpisodeTitle = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLongDescription = null;
        java.lang.String itemTitle = null;
        int viewModelRottenTomatoesNULLViewGONE = 0;
        java.lang.String itemImageUrl = null;
        boolean viewModelDetailsModelGetValueGetHasCC = false;
        boolean viewModelRottenTomatoesNULL = false;
        java.lang.String viewModelLongDescriptionGetValue = null;
        java.lang.String viewModelOriginalAiringDateGetValue = null;
        androidx.lifecycle.LiveData<com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel> viewModelRottenTomatoes = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelOriginalAiringDate = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelRentalExpiry = null;
        java.lang.String viewModelRentalExpiryGetValue = null;
        // Fields are read once into locals so one pass works on a single item and view model, even
        // if a setter runs meanwhile.
        com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel viewModel = mViewModel;
        com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel viewModelRottenTomatoesGetValue = null;
        com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel item = mItem;

        // 0xdef is the union of all view-model bits (0x1 to 0x8, 0x20 to 0x100, 0x400) plus 0x800;
        // if none is set, the view model is not read at all.
        if ((dirtyFlags & 0xdefL) != 0) {


            // Example: a new ratingYearGenresDurationsSubTitle value sets 0x1, and 0x1 & 0xc01 is
            // nonzero, so only this source and subText2 are refreshed.
            if ((dirtyFlags & 0xc01L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.ratingYearGenresDurationsSubTitle
                        viewModelRatingYearGenresDurationsSubTitle = viewModel.getRatingYearGenresDurationsSubTitle();
                    }
                    // Registration runs even when the LiveData is null, so an observer on the
                    // previous view model's LiveData is dropped and a new one is observed at index
                    // 0.
                    updateLiveDataRegistration(0, viewModelRatingYearGenresDurationsSubTitle);


                    if (viewModelRatingYearGenresDurationsSubTitle != null) {
                        // read viewModel.ratingYearGenresDurationsSubTitle.getValue()
                        viewModelRatingYearGenresDurationsSubTitleGetValue = viewModelRatingYearGenresDurationsSubTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.episodesAndSeasonsSubtitle
                        viewModelEpisodesAndSeasonsSubtitle = viewModel.getEpisodesAndSeasonsSubtitle();
                    }
                    updateLiveDataRegistration(1, viewModelEpisodesAndSeasonsSubtitle);


                    if (viewModelEpisodesAndSeasonsSubtitle != null) {
                        // read viewModel.episodesAndSeasonsSubtitle.getValue()
                        viewModelEpisodesAndSeasonsSubtitleGetValue = viewModelEpisodesAndSeasonsSubtitle.getValue();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.detailsModel
                        viewModelDetailsModel = viewModel.getDetailsModel();
                    }
                    updateLiveDataRegistration(2, viewModelDetailsModel);


                    if (viewModelDetailsModel != null) {
                        // read viewModel.detailsModel.getValue()
                        viewModelDetailsModelGetValue = viewModelDetailsModel.getValue();
                    }


                    // With no details model value, hasDV and hasCC both stay false.
                    if (viewModelDetailsModelGetValue != null) {
                        // read viewModel.detailsModel.getValue().hasDV
                        viewModelDetailsModelGetValueGetHasDV = viewModelDetailsModelGetValue.getHasDV();
                        // read viewModel.detailsModel.getValue().hasCC
                        viewModelDetailsModelGetValueGetHasCC = viewModelDetailsModelGetValue.getHasCC();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loadingState
                        viewModelLoadingState = viewModel.getLoadingState();
                    }
                    updateLiveDataRegistration(3, viewModelLoadingState);


                    if (viewModelLoadingState != null) {
                        // read viewModel.loadingState.getValue()
                        viewModelLoadingStateGetValue = viewModelLoadingState.getValue();
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.longDescription
                        viewModelLongDescription = viewModel.getLongDescription();
                    }
                    updateLiveDataRegistration(5, viewModelLongDescription);


                    if (viewModelLongDescription != null) {
                        // read viewModel.longDescription.getValue()
                        viewModelLongDescriptionGetValue = viewModelLongDescription.getValue();
                    }
            }
            // The rotten-tomatoes value decides both what the included binding shows and whether
            // it is shown: a null value gives View.GONE, anything else View.VISIBLE.
            if ((dirtyFlags & 0xc40L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rottenTomatoes
                        viewModelRottenTomatoes = viewModel.getRottenTomatoes();
                    }
                    updateLiveDataRegistration(6, viewModelRottenTomatoes);


                    if (viewModelRottenTomatoes != null) {
                        // read viewModel.rottenTomatoes.getValue()
                        viewModelRottenTomatoesGetValue = viewModelRottenTomatoes.getValue();
                    }


                    // read viewModel.rottenTomatoes.getValue() == null
                    viewModelRottenTomatoesNULL = (viewModelRottenTomatoesGetValue) == (null);
                if((dirtyFlags & 0xc40L) != 0) {
                    if(viewModelRottenTomatoesNULL) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.rottenTomatoes.getValue() == null ? View.GONE : View.VISIBLE
                    viewModelRottenTomatoesNULLViewGONE = ((viewModelRottenTomatoesNULL) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.originalAiringDate
                        viewModelOriginalAiringDate = viewModel.getOriginalAiringDate();
                    }
                    updateLiveDataRegistration(7, viewModelOriginalAiringDate);


                    if (viewModelOriginalAiringDate != null) {
                        // read viewModel.originalAiringDate.getValue()
                        viewModelOriginalAiringDateGetValue = viewModelOriginalAiringDate.getValue();
                    }
            }
            // 0xd00 is the rentalExpiry bit 0x100 plus the view-model bit 0x400 and the
            // full-refresh bit 0x800.
            if ((dirtyFlags & 0xd00L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rentalExpiry
                        viewModelRentalExpiry = viewModel.getRentalExpiry();
                    }
                    updateLiveDataRegistration(8, viewModelRentalExpiry);


                    if (viewModelRentalExpiry != null) {
                        // read viewModel.rentalExpiry.getValue()
                        viewModelRentalExpiryGetValue = viewModelRentalExpiry.getValue();
                    }
            }
        }
        // 0xa00 is the item bit 0x200 plus 0x800, so view-model changes alone never re-read the
        // item.
        if ((dirtyFlags & 0xa00L) != 0) {

                // A null item leaves the titles and image URL null, and those nulls are still
                // pushed to the views below.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.episodeTitle
                    itemEpisodeTitle = item.getEpisodeTitle();
                }
        }
        // adImageView follows hasDV and mboundView9 follows hasCC, each false when the details
        // model is missing.
        if ((dirtyFlags & 0xc04L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.adImageView, viewModelDetailsModelGetValueGetHasDV);
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setVisibility(this.mboundView9, viewModelDetailsModelGetValueGetHasCC);
        }
        // Listeners are attached only on a full pass, since they read mItem at click time and
        // never need replacing.
        if ((dirtyFlags & 0x800L) != 0) {

            this.arrowPointerToSeriesDetails.setOnClickListener(mCallback34);
            this.seriesTitle.setOnClickListener(mCallback33);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelLongDescriptionGetValue);
        }
        if ((dirtyFlags & 0xa00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeTitle, itemEpisodeTitle);
            // The placeholder drawable is resolved from the image view's own context on every item
            // refresh.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.loadImageWithPlaceholder(this.image, itemImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.image.getContext(), R.drawable._placeholder_movie_16x9));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seriesTitle, itemTitle);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // The expiry text is shown or hidden by textOrHide according to the current
            // rentalExpiry value.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.expiryText, viewModelRentalExpiryGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // The loading indicator's visibility follows the UiState, which is null when there is
            // no view model or state.
            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.setStateVisibility(this.mboundView5, viewModelLoadingStateGetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // The item is set before the root visibility, so a null value is handed to the
            // included binding and its root is hidden.
            this.rottenTomatoesView.setItem(viewModelRottenTomatoesGetValue);
            this.rottenTomatoesView.getRoot().setVisibility(viewModelRottenTomatoesNULLViewGONE);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.subText1, viewModelEpisodesAndSeasonsSubtitleGetValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.subText2, viewModelRatingYearGenresDurationsSubTitleGetValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            com.valmetro.mediaroom.tvx.ViewBindingAdaptersKt.textOrHide(this.subText3, viewModelOriginalAiringDateGetValue);
        }
        // Runs the included binding's pending work at the end of this pass, so it applies the item
        // just set in the same frame.
        executeBindingsOn(rottenTomatoesView);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.seriesTitleClickAction()
        kotlin.jvm.functions.Function0<kotlin.Unit> itemSeriesTitleClickAction = null;
        // item.seriesTitleClickAction() != null
        boolean itemSeriesTitleClickActionJavaLangObjectNull = false;



        // Ids 1 (seriesTitle) and 2 (the arrow) do the same thing: the item is read at click time,
        // and its series-title action runs only when both the item and the action are non-null;
        // otherwise the click does nothing.
        switch(sourceId) {
            case 1: {
                // item
                item = mItem;

                // With no item set, the click is ignored.
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    itemSeriesTitleClickAction = item.getSeriesTitleClickAction();
                    itemSeriesTitleClickActionJavaLangObjectNull = (itemSeriesTitleClickAction) != (null);
                    if (itemSeriesTitleClickActionJavaLangObjectNull) {

                        itemSeriesTitleClickAction.invoke();
                    }
                }
                break;
            }
            case 2: {
                // item
                item = mItem;

                // Same null checks as case 1, so the arrow and the title behave alike.
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    itemSeriesTitleClickAction = item.getSeriesTitleClickAction();
                    itemSeriesTitleClickActionJavaLangObjectNull = (itemSeriesTitleClickAction) != (null);
                    if (itemSeriesTitleClickActionJavaLangObjectNull) {

                        itemSeriesTitleClickAction.invoke();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ratingYearGenresDurationsSubTitle
        flag 1 (0x2L): viewModel.episodesAndSeasonsSubtitle
        flag 2 (0x4L): viewModel.detailsModel
        flag 3 (0x8L): viewModel.loadingState
        flag 4 (0x10L): rottenTomatoesView
        flag 5 (0x20L): viewModel.longDescription
        flag 6 (0x40L): viewModel.rottenTomatoes
        flag 7 (0x80L): viewModel.originalAiringDate
        flag 8 (0x100L): viewModel.rentalExpiry
        flag 9 (0x200L): item
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
        flag 12 (0x1000L): viewModel.rottenTomatoes.getValue() == null ? View.GONE : View.VISIBLE
        flag 13 (0x2000L): viewModel.rottenTomatoes.getValue() == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}
