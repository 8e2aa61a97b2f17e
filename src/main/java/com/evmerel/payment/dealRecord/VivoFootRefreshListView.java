/*
 * A ListView whose first item is a stretchable header and whose last is a footer with an
 * adjustable bottom margin, both driven by touch. onTouchEvent turns vertical finger motion into
 * header height at the top of the list, or footer margin at the bottom. On release it may set the
 * refreshing or loadingMore flag and call the VivoPullRefreshListener, then a Scroller animates
 * the header or footer back, with scrollTarget telling computeScroll which one to move. The flags
 * stay set until the owner calls stopRefresh or stopLoadMore, and while set they block a second
 * trigger. The list registers itself as its own scroll listener, caches the item count and
 * forwards events to any listener given through setOnScrollListener.
 */
package com.evmerel.payment.dealRecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

public class VivoFootRefreshListView extends ListView implements AbsListView.OnScrollListener {
    
    /**
     * -1 means no touch position is recorded yet; every release resets it to that.
     */
    private float lastY = -1;
    private Scroller scroller;
    private OnScrollListener scrollListener;
    private VivoPullRefreshListener refreshListener;
    private VivoListViewHeader header;
    RelativeLayout headerContent;
    private TextView headerTime;
    /**
     * Header visible height above which a release at the top starts a refresh, and at which a
     * refreshing header settles.
     */
    int refreshThreshold;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing = false;
    
    private VivoListViewFooter footer;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private boolean footerAdded = false;
    
    /**
     * Last count reported to onScroll, used to tell whether the last item is on screen.
     */
    private int totalItemCount;
    /**
     * 0 makes computeScroll drive the header height, 1 the footer margin.
     */
    private int scrollTarget;
    
    public VivoFootRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public VivoFootRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VivoFootRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void notifyXScrolling(){
        if(scrollListener instanceof OnXScrollListener){
            ((OnXScrollListener)scrollListener).onXScrolling(this);
        }
    }
    
    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registering on super keeps this class as the list's real scroll listener, since the
        // overridden setOnScrollListener only stores the outside listener.
        super.setOnScrollListener(this);
        
        // init header view
        header = new VivoListViewHeader(context);
        
        headerContent = (RelativeLayout) header.findViewById(MResource.getIdByName(context, "id", "xlistview_header_content"));
        headerTime = (TextView) header.findViewById(MResource.getIdByName(context, "id", "xlistview_header_time"));
        addHeaderView(header);
        
        // init footer view
        footer = new VivoListViewFooter(context);
        
        // init header height
		header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    /**
     * Animates the header from its current height over 400 ms. With no refresh running it
     * collapses to 0, so 120 px scrolls by -120. During a refresh, a header taller than
     * refreshThreshold, for example 150 with a threshold of 100, settles at 100.
     */
    private void resetHeader() {
        int visiableHeight = header.getVisiableHeight();
        // Nothing to animate when the header is already closed.
        if (visiableHeight == 0) {
        	return;
        }
 
        // refreshing and the header is not fully shown: leave it as it is
        if (refreshing && visiableHeight <= refreshThreshold) {
            return;
        }
        
        int finalTop = 0;
        if (refreshing && visiableHeight > refreshThreshold) {
        	finalTop = refreshThreshold;
        }

        // Points computeScroll at the header before the scroller starts.
        scrollTarget = 0;
        scroller.startScroll(0, visiableHeight, 0, (finalTop - visiableHeight), 400);
        invalidate();
    }
    
    final void startLoadMore(){
        // Set first so further releases cannot start a second load before stopLoadMore.
        loadingMore = true;
        footer.setState(VivoListViewFooter.STATE_LOADING);
        if(refreshListener != null){
        	refreshListener.onLoadMore();
        }
    }
    
    
    public void computeScroll() {
        // True while the animation runs. Each frame writes the scroller's current y into the
        // header height or footer margin, and postInvalidate asks for the next frame.
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == 0) {
                header.setVisiableHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyXScrolling();
        }
        super.computeScroll();
    }

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Cached before forwarding so the touch code can compare the last visible position against
		// it.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A gesture whose first event is not ACTION_DOWN still gets a starting point, giving a
		// first delta of 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			VivoLog.e("11111111111111111111");
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			VivoLog.e("aaaaaaaaaaaaaaa");
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header only changes while the first row is visible and either the header is
			// already open or the finger moves down.
			if (getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				VivoLog.e("2222222222222222222222222");
				// The finger travel is divided by 1.8, so a 90 px downward drag adds 50 px of
				// header height.
				int newHeight = (int) (deltaY / 1.8f) + header.getVisiableHeight();
				header.setVisiableHeight(newHeight);
				if (pullRefreshEnabled && !refreshing) {
					if (header.getVisiableHeight() > refreshThreshold) {
						header.setState(1);
					} else {
						header.setState(0);
					}
				}
				setSelection(0); // scroll to top each time
				notifyXScrolling();
			} else if (getLastVisiblePosition() == totalItemCount - 1 && (footer.getBottomMargin() > 0 || deltaY < 0)) {
				// last item, already pulled up or want to pull up.
				VivoLog.e("33333333333333333");
				// Upward travel is negated and divided by 1.8, so a 90 px upward drag from a
				// closed footer gives 50, exactly the load-more point.
				int newHeight = (int) (-deltaY / 1.8f) + footer.getBottomMargin();
				if (loadMoreEnabled && !loadingMore) {
					// A 50 px pull is the load-more point, for this state and for the release check
					// below.
					if (newHeight >= 50) {
						footer.setState(VivoListViewFooter.STATE_READY);
					} else {
						footer.setState(VivoListViewFooter.STATE_NORMAL);
					}
				}
				// A negative result, from pushing back down past zero, is ignored by
				// setBottomMargin.
				footer.setBottomMargin(newHeight);
			}
			break;
		// Every action other than down and move, such as up or cancel, counts as a release.
		default:
			VivoLog.e("bbbbbbbbbbbbbbb");
			lastY = -1; // reset
			// The top is checked first, so in a list short enough to show both ends a release
			// handles only the header.
			if (getFirstVisiblePosition() == 0) {
				if (pullRefreshEnabled && header.getVisiableHeight() > refreshThreshold) {
					VivoLog.e("4444444444444");
					// refreshing is set before onRefresh, so resetHeader below keeps the header at
					// refreshThreshold instead of collapsing it.
					refreshing = true;
					header.setState(2);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				}
				
				resetHeader();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				VivoLog.e("5555555555555555");
				// Load-more starts only when enabled, pulled at least 50 px and not already
				// loading; the footer springs back either way.
				if (loadMoreEnabled && footer.getBottomMargin() >= 50 && !loadingMore) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Passing the event on to ListView keeps normal scrolling and item clicks working.
		return super.onTouchEvent(ev);
	}

	/**
	 * Animates the footer margin back to 0 over 400 ms after pointing computeScroll at the footer;
	 * a zero margin needs no animation.
	 */
	private void resetFooterHeight() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollTarget = 1;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }
    
	public void setAdapter(ListAdapter adapter) {
        // make sure the footer is the last footer view, and only add once.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        // With the footer added before super.setAdapter, ListView includes it when it wraps the
        // adapter.
        super.setAdapter(adapter);
    }
	
	public void setOnScrollListener(OnScrollListener listener) {
		// Only stored: the list stays registered with itself and forwards onScroll and
		// onScrollStateChanged to this listener.
		scrollListener = listener;
	}
	
	/**
     * enable or disable pull up load more feature.
     * 
     * @param enable
     */
    public void setPullLoadEnable(boolean enable) {
        // Turning it off hides the footer and drops its click listener; turning it on clears
        // loadingMore and sends footer clicks to FooterClickListener.
        loadMoreEnabled = enable;
        if (!loadMoreEnabled) {
            footer.hide();
            footer.setOnClickListener(null);
            setFooterDividersEnabled(false);
            
        } else {
            loadingMore = false;
            footer.show();
            footer.setState(VivoListViewFooter.STATE_NORMAL);
            setFooterDividersEnabled(true);
            footer.setOnClickListener(new FooterClickListener(this));
        }
    }

    /**
     * enable or disable pull down refresh feature.
     * 
     * @param enable
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!pullRefreshEnabled) {
        	// INVISIBLE hides the header content but keeps its space.
        	headerContent.setVisibility(View.INVISIBLE);
        } else {
        	headerContent.setVisibility(View.VISIBLE);
        }
    }
	
    /**
     * set last refresh time
     * 
     * @param time
     */
    public void setRefreshTime(String time) {
    	headerTime.setText(time);
    }
    
    public void stopLoadMore() {
        // Only resets the footer state; the margin was already animated back when the finger
        // lifted.
        if (loadingMore) {
            loadingMore = false;
            footer.setState(VivoListViewFooter.STATE_NORMAL);
        }
    }
    
    public void stopRefresh() {
        if (refreshing) {
            // Clearing refreshing first makes resetHeader collapse the header all the way to 0.
            refreshing = false;
            resetHeader();
        }
    }
    
	public void setPullRefreshListener(VivoPullRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

    /**
     * Listeners of this type also get onXScrolling on each header drag step and each animation
     * frame.
     */
    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * Implemented by the list's owner: onRefresh fires after a pull-down release past the
     * threshold, and onLoadMore when a footer load starts.
     */
    public interface VivoPullRefreshListener {
        void onLoadMore();

        void onRefresh();
    }
}
