/*
 * Title bar that supplies a single-line, centered, bold text view as its title content. Every
 * title set on that view passes through processTitle, which subclasses override to rewrite it. A
 * title that comes back empty is ignored. A click on the title sends a JSON event with status
 * "action" to the bar's titleContentListener when one is set.
 */
package com.sankuai.erp.base.service.knb.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.dianping.titans.widget.BaseTitleBar;
import com.sankuai.erp.base.service.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 默认的TitleBar
 */
public class DefaultTitleBar extends BaseTitleBar {
    /**
     * Set only by createTextView, so it stays null until the base class asks for title content;
     * setTextVisibility checks for that.
     */
    protected DefaultTextView titleTextView;

    public DefaultTitleBar(Context context) {
        super(context);
    }

    public DefaultTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TitleContent createTitleContent() {
        return createTextView();
    }

    public DefaultTextView createTextView() {
        titleTextView = new DefaultTextView(getContext());
        titleTextView.setTextColor(getResources().getColor(R.color.widgetMainBackgroundColor));
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setGravity(Gravity.CENTER);
        // The size is applied in raw pixels to match getDimensionPixelSize, so density scaling is
        // not applied a second time.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.service_titlebar_title_text_size));
        titleTextView.getPaint().setFakeBoldText(true);
        return titleTextView;
    }

    public void setTextVisibility(int visibility) {
        if (titleTextView != null) {
            titleTextView.setVisibility(visibility);
        }
    }

    /**
     * Identity hook: whatever it returns is what setTitleText shows.
     */
    public String processTitle(String title) {
        return title;
    }

    public class DefaultTextView extends AppCompatTextView implements View.OnClickListener, TitleContent {

        public DefaultTextView(Context context) {
            super(context);
            setOnClickListener(this);
        }

        @Override
        public String getTitleText() {
            return getText().toString();
        }

        @Override
        public void setTitleText(String title) {
            title = processTitle(title);
            // An empty result leaves the previous text in place rather than clearing it.
            if (!TextUtils.isEmpty(title)) {
                setText(title);
            }
        }

        @Override
        public void setTitleContentParams(JSONObject content) {
        }

        public int getCalculatedWidth() {
            // The width the whole title would need on one line with the current paint, regardless
            // of ellipsizing.
            return (int) Layout.getDesiredWidth(getTitleText(), getPaint());
        }

        @Override
        public void onClick(View v) {
            if (DefaultTitleBar.this.titleContentListener != null) {
                JSONObject param = new JSONObject();
                try {
                    param.put("status", "action");
                } catch (JSONException ignored) {
                }
                DefaultTitleBar.this.titleContentListener.onEvent(param);
            }
        }
    }
}
