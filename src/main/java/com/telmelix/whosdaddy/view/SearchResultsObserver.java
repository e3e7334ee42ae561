/*
 * Observer that turns each emitted list of raw resources into search list items, puts in a single
 * empty placeholder when there are none, submits the list through a coroutine in the activity's
 * lifecycle scope and stops the pull-to-refresh spinner.
 */
package com.telmelix.whosdaddy.view;

import androidx.lifecycle.Observer;

import com.bumptech.glide.load.resource.transcode.b;
import com.telmelix.whosdaddy.databinding.SearchBaseBinding;
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto;
import com.telmelix.whosdaddy.viewkoffa.adapter.viewholder.SearchListItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchResultsObserver implements Observer {
    public final SearchActivitykoffa activity;

    public SearchResultsObserver(SearchActivitykoffa activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        SearchActivitykoffa activity = this.activity;
        Iterable rawResDtos = (List) data;
        b.j(activity, "this$0");
        b.i(rawResDtos, "rawResDtos");
        // Capacity comes from the input's size when it is a collection, falling back to 10
        // otherwise; each raw DTO becomes one ResourceItem in the same order.
        ArrayList results = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(rawResDtos, 10));
        Iterator iterator = rawResDtos.iterator();
        while (iterator.hasNext()) {
            results.add(new SearchListItem.ResourceItem((RawResourceDto) iterator.next()));
        }
        List<SearchListItem> items = kotlin.collections.CollectionsKt.toMutableList((java.util.Collection<SearchListItem>) results);
        ArrayList list = (ArrayList) items;
        // A search with no matches becomes a one-element list holding EmptyItem.INSTANCE rather
        // than an empty list.
        if (list.isEmpty()) {
            list.add(SearchListItem.EmptyItem.INSTANCE);
        }
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PagingDataSubmitter(activity, items, null));

        SearchBaseBinding binding = activity.binding;
        if (binding == null) {
            b.u("binding");
            throw null;
        }
        // Refreshing is cleared right after the launch, without waiting for the coroutine to
        // finish submitting.
        binding.swipeRefresh.setRefreshing(false);
    }
}
