package com.brataza.base;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * The paging behind initSimpleSmartRefreshLayout of the activity and fragment bases: a refresh
 * loads page 1 into the list in place of what it held, a load-more appends the next page, and an
 * empty page ends loading (no more data) until the next refresh.
 */
final class ListPager {
    static final int PAGE_SIZE = 10;

    interface Source {
        Observable<List> getContentList(int page, int size);
    }

    private ListPager() {
    }

    static <T> void bind(SmartRefreshLayout srl, MVPBaseRecyclerViewAdapter<T> adapter, List<T> list, Source source) {
        final int[] page = {1};
        srl.setOnRefreshListener(layout -> load(srl, adapter, list, source, 1, page));
        srl.setOnLoadMoreListener(layout -> load(srl, adapter, list, source, page[0] + 1, page));
    }

    @SuppressWarnings("unchecked")
    private static <T> void load(SmartRefreshLayout srl, MVPBaseRecyclerViewAdapter<T> adapter, List<T> list,
                                 Source source, int no, int[] page) {
        final boolean refresh = no == 1;
        source.getContentList(no, PAGE_SIZE).subscribe(new Observer<List>() {
            private boolean received;

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List data) {
                received = true;
                if (refresh) {
                    list.clear();
                }
                if (data != null) {
                    list.addAll(data);
                }
                adapter.setList(list);
                boolean empty = data == null || data.isEmpty();
                if (refresh) {
                    page[0] = 1;
                    srl.finishRefresh();
                    srl.setNoMoreData(false);
                } else if (empty) {
                    srl.finishLoadMoreWithNoMoreData();
                } else {
                    page[0] = no;
                    srl.finishLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (refresh) {
                    srl.finishRefresh(false);
                } else {
                    srl.finishLoadMore(false);
                }
            }

            @Override
            public void onComplete() {
                // A stream that ends without a page only ends the refresh/load state.
                if (!received && refresh) {
                    srl.finishRefresh();
                } else if (!received) {
                    srl.finishLoadMore();
                }
            }
        });
    }
}
