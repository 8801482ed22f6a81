/*
 * Each bound layout keeps its last loaded page number in its own one-element array, shared by both
 * listeners, so a load-more asks for the page after the last one that loaded.
 */
package com.brataza.base;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.List;

/**
 * The paging behind initSimpleSmartRefreshLayout of the activity and fragment bases: a refresh
 * loads page 1 into the list in place of what it held, a load-more appends the next page, and an
 * empty page ends loading (no more data) until the next refresh.
 */
final class ListPager {
    private static final int PAGE_SIZE = 10;

    interface Source {
        Observable<List> getContentList(int page, int size);
    }

    private ListPager() {
    }

    static <T> void bind(SmartRefreshLayout srl, MVPBaseRecyclerViewAdapter<T> adapter, List<T> list, Source source) {
        // This is an array so the lambdas can update it. It starts at 1, so a load-more before any
        // refresh asks for page 2.
        final int[] page = {1};
        srl.setOnRefreshListener(layout -> load(srl, adapter, list, source, 1, page));
        srl.setOnLoadMoreListener(layout -> load(srl, adapter, list, source, page[0] + 1, page));
    }

    @SuppressWarnings("unchecked")
    private static <T> void load(SmartRefreshLayout srl, MVPBaseRecyclerViewAdapter<T> adapter, List<T> list,
                                 Source source, int no, int[] page) {
        boolean refresh = no == 1;
        source.getContentList(no, PAGE_SIZE).subscribe(data -> {
            if (refresh) {
                list.clear();
            }
            list.addAll(data);
            adapter.setList(list);
            if (refresh) {
                page[0] = 1;
                srl.finishRefresh();
            } else if (data.isEmpty()) {
                srl.finishLoadMoreWithNoMoreData();
            } else {
                // Example: after page 3 loads, page[0] is 3, and the next load-more requests page
                // 4 with size 10.
                page[0] = no;
                srl.finishLoadMore();
            }
        }, e -> {
            // On failure the list and the page count stay as they were; only the layout's
            // indicator stops, marked failed.
            if (refresh) {
                srl.finishRefresh(false);
            } else {
                srl.finishLoadMore(false);
            }
        });
    }
}
