// Stand-in for the web container's title bar: two buttons on each side (LL, LR | RL, RR) and the
// title content in the middle, which subclasses supply through createTitleContent().
package com.dianping.titans.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.titans.ui.ComplexButton;

import org.json.JSONObject;

public class BaseTitleBar extends LinearLayout {
    /** The middle part of the bar. */
    public interface TitleContent {
        String getTitleText();

        void setTitleText(String title);

        void setTitleContentParams(JSONObject params);
    }

    /** Told about events of the title content (e.g. a tap on the title). */
    public interface OnTitleContentEventListener {
        void onEvent(JSONObject params);
    }

    public ComplexButton buttonLL;
    public ComplexButton buttonLR;
    public ComplexButton buttonRL;
    public ComplexButton buttonRR;
    public OnTitleContentEventListener titleContentListener;
    protected TitleContent titleContent;

    public BaseTitleBar(Context context) {
        this(context, null);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        buttonLL = new ComplexButton(context);
        buttonLR = new ComplexButton(context);
        buttonRL = new ComplexButton(context);
        buttonRR = new ComplexButton(context);
        addView(buttonLL);
        addView(buttonLR);
        titleContent = createTitleContent();
        if (titleContent instanceof View) {
            addView((View) titleContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(buttonRL);
        addView(buttonRR);
    }

    /** The view shown as title; a plain TextView unless a subclass supplies its own. */
    public TitleContent createTitleContent() {
        PlainTitle view = new PlainTitle(getContext());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        return view;
    }

    public TitleContent getTitleContent() {
        return titleContent;
    }

    public void setTitleText(String title) {
        if (titleContent != null) {
            titleContent.setTitleText(title);
        }
    }

    public void setOnTitleContentEventListener(OnTitleContentEventListener listener) {
        this.titleContentListener = listener;
    }

    private static final class PlainTitle extends TextView implements TitleContent {
        PlainTitle(Context context) {
            super(context);
        }

        @Override
        public String getTitleText() {
            return getText().toString();
        }

        @Override
        public void setTitleText(String title) {
            setText(title);
        }

        @Override
        public void setTitleContentParams(JSONObject params) {
        }
    }
}
