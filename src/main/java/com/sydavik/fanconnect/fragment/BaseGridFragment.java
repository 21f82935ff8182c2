package com.sydavik.fanconnect.fragment;

/**
 * Base for grid screens. Subclasses find their own GridView and set mCellAdapter, whose load
 * callbacks arrive here.
 */
public abstract class BaseGridFragment<InnerType> extends BaseNonListFragment<InnerType> implements BaseCellAdapter.CellConsumer {

    protected BaseCellAdapter<InnerType> mCellAdapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCellAdapter != null) {
            mCellAdapter.cancelLoadData();
        }
    }

    /**
     * The adapter has already refreshed its cells, so by default nothing more is done.
     */
    @Override
    public void onDataLoaded() {
    }
}
