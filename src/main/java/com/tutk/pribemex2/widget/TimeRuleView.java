package com.tutk.pribemex2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tutk.kalay2.activity.event.CloudListViewModel;
import com.tutk.kalay2.activity.event.EventHelper;
import com.tutk.kalay2.base.BaseViewModel;
import com.tutk.zowee.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import kotlin.Unit;

/**
 * One day's time line (00:00 to 24:00) with the day's events as bars and their thumbnails. A fixed
 * marker at recordXInit shows currentTime (seconds since the day's start); dragging moves the line
 * under it. On release the event under the marker (after a drag) or under the finger (after a tap),
 * else the nearest one, is chosen and reported with its index in getTimePartList(). Each redraw
 * asked for (postInvalidate, as the screens do when their list changed) loads missing thumbnails.
 * The events are EventHelper's list for the screen of the view model: the cloud events for the
 * cloud list, the SD-card events otherwise.
 */
public class TimeRuleView extends View {

    /** Size of the event thumbnails (ImageLoader scales to it). */
    public static int defaultBitmapWidth = 160;
    public static int defaultBitmapHeight = 90;

    private static final int DAY_SECONDS = 24 * 3600;
    /** Length of an event the list gives no length for (cloud events). */
    private static final int DEFAULT_DURATION = 30;

    public interface OnTimeChangedListener {
        void onTimeChanged(float time, int index);
    }

    /** One event of the day. */
    public static class TimePart {
        public final long timestampMillis;
        /** Seconds. */
        public final int duration;
        public final String udid;
        /** Event type. */
        public final int type;
        /** Cloud event pk. */
        public String pk;
        /** Binding server of a cloud event. */
        public String bindingServer;
        /** Media URL of a cloud event (its thumbnail is loaded from it). */
        public String mediaUrl;
        /** Local thumbnail path (SD-card events). */
        public String thumbnailPath;
        public Bitmap bitmap;
        public Bitmap previewBitmap;
        boolean thumbnailRequested;

        public TimePart(long timestampMillis, int duration, String udid, int type) {
            this.timestampMillis = timestampMillis;
            this.duration = duration;
            this.udid = udid;
            this.type = type;
        }

        public TimePart(long timestampMillis, String udid, int type) {
            this(timestampMillis, DEFAULT_DURATION, udid, type);
        }

        /** A cloud event is known by its pk. */
        public String getEventId() {
            return pk;
        }

        /** Start, in seconds since the start of its (local) day. */
        public float getStartSeconds() {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTimeInMillis(timestampMillis);
            return calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60
                    + calendar.get(Calendar.SECOND) + calendar.get(Calendar.MILLISECOND) / 1000f;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /** Pixels per second of the line: 10 dp a minute. */
    private final float scale;
    private final int touchSlop;
    private BaseViewModel viewModel;
    private OnTimeChangedListener listener;
    private float currentTime = -1;
    private int selectedIndex = -1;
    private boolean dragging;
    private float downX;
    private float lastX;
    private boolean moved;

    public TimeRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        scale = 10 * density / 60;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The screen's view model: it picks the list and loads the thumbnails. */
    public void setViewModel(BaseViewModel viewModel) {
        this.viewModel = viewModel;
        postInvalidate();
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    public ArrayList<TimePart> getTimePartList() {
        return viewModel instanceof CloudListViewModel
                ? EventHelper.INSTANCE.getCalendarEventParts() : EventHelper.INSTANCE.getEventList();
    }

    /** X of the marker for currentTime (fixed, so screens can line up with it before layout). */
    public float getRecordXInit() {
        return 80 * density;
    }

    public boolean isDragging() {
        return dragging;
    }

    public float getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(float seconds) {
        currentTime = Math.max(0, Math.min(DAY_SECONDS, seconds));
        postInvalidate();
    }

    /**
     * Chooses an event and reports it: with restart the one at (or nearest) currentTime, else the
     * one after the chosen one. False when there is none.
     */
    public boolean seekToNearestPart(boolean restart) {
        TimePart[] parts = parts();
        int index;
        if (restart || selectedIndex < 0 || selectedIndex >= parts.length) {
            index = nearest(parts, currentTime < 0 ? 0 : currentTime);
        } else {
            index = -1;
            long after = parts[selectedIndex].timestampMillis;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].timestampMillis > after
                        && (index < 0 || parts[i].timestampMillis < parts[index].timestampMillis)) {
                    index = i;
                }
            }
        }
        if (index < 0) {
            return false;
        }
        select(parts, index);
        return true;
    }

    private TimePart[] parts() {
        // A copy: the lists are filled from other threads.
        return getTimePartList().toArray(new TimePart[0]);
    }

    /** The event containing time, else the one starting nearest to it; -1 when there is none. */
    private int nearest(TimePart[] parts, float time) {
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < parts.length; i++) {
            float start = parts[i].getStartSeconds();
            float distance = time >= start && time < start + parts[i].duration ? 0 : Math.abs(start - time);
            if (distance < bestDistance) {
                best = i;
                bestDistance = distance;
            }
        }
        return best;
    }

    private void select(TimePart[] parts, int index) {
        selectedIndex = index;
        currentTime = parts[index].getStartSeconds();
        invalidate();
        if (listener != null) {
            listener.onTimeChanged(currentTime, index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                moved = false;
                downX = event.getX();
                lastX = downX;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moved |= Math.abs(event.getX() - downX) > touchSlop;
                if (moved) {
                    setCurrentTime(Math.max(currentTime, 0) - (event.getX() - lastX) / scale);
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                TimePart[] parts = parts();
                float time = Math.max(currentTime, 0);
                if (!moved) {
                    time += (event.getX() - getRecordXInit()) / scale;
                }
                int index = nearest(parts, time);
                if (index >= 0) {
                    select(parts, index);
                }
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (defaultBitmapHeight + 48 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TimePart[] parts = parts();
        if (currentTime < 0 && parts.length > 0) {
            currentTime = parts[parts.length - 1].getStartSeconds();
        }
        float origin = getRecordXInit() - Math.max(currentTime, 0) * scale;
        float barTop = defaultBitmapHeight + 8 * density;
        float barBottom = barTop + 12 * density;
        float height = getHeight();
        // Events: a bar each, with its thumbnail above the start
        for (TimePart part : parts) {
            float left = origin + part.getStartSeconds() * scale;
            float right = Math.max(left + 2 * density, left + part.duration * scale);
            if (Math.max(right, left + defaultBitmapWidth) < 0 || left - defaultBitmapWidth > getWidth()) {
                continue;
            }
            paint.setColor(getContext().getColor(R.color.main));
            canvas.drawRect(left, barTop, right, barBottom, paint);
            Bitmap thumbnail = part.previewBitmap != null ? part.previewBitmap : part.bitmap;
            if (thumbnail != null) {
                canvas.drawBitmap(thumbnail, left, 4 * density, null);
            }
        }
        // Hour ticks and labels
        paint.setColor(getContext().getColor(R.color.gray_155));
        paint.setTextSize(10 * density);
        for (int hour = 0; hour <= 24; hour++) {
            float x = origin + hour * 3600 * scale;
            if (x < -50 * density || x > getWidth() + 50 * density) {
                continue;
            }
            canvas.drawLine(x, barBottom, x, barBottom + 8 * density, paint);
            canvas.drawText(String.format(Locale.ROOT, "%02d:00", hour), x - 14 * density, height - 4 * density, paint);
        }
        // The marker
        paint.setColor(getContext().getColor(R.color.white));
        canvas.drawLine(getRecordXInit(), 0, getRecordXInit(), height, paint);
    }

    /** Redraws, and asks for the thumbnails of the events that have none yet (the list may have changed). */
    @Override
    public void postInvalidate() {
        if (viewModel != null) {
            boolean cloud = viewModel instanceof CloudListViewModel;
            for (TimePart part : parts()) {
                if (!part.thumbnailRequested && part.previewBitmap == null) {
                    part.thumbnailRequested = true;
                    EventHelper.INSTANCE.playEvent(viewModel, part, cloud, this::redraw, this::redraw);
                }
            }
        }
        super.postInvalidate();
    }

    private Unit redraw() {
        super.postInvalidate();
        return Unit.INSTANCE;
    }
}
