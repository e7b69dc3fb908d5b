/*
 * Shows a football position as a coloured tile with a two-letter code, and switches to a greyed,
 * shadowed look when checked. The position comes from the XML attribute or from setPosition, and
 * it drives both getColorForPosition and getTextForPosition. init applies them once, and onLayout
 * applies them again, with the checked styling, on every layout pass. setPosition and changeStatus
 * only change fields and call requestLayout, so the visible change happens in onLayout. onMeasure
 * rescales the code text to the width of its view.
 */
package com.fennenex.view.playerposition;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennenex.core.R;

public class PlayerPositionLabel extends FrameLayout {
//	--------------------------------------------------
//	Private properties
//	--------------------------------------------------
	private int position;
	/**
	 * When true, onLayout draws the disabled look; changeStatus flips it, and the click wrapper
	 * calls changeStatus.
	 */
	private boolean checked;
//	--------------------------------------------------
//	Constructors
//	--------------------------------------------------
	public PlayerPositionLabel(Context context) {
		super(context);
		// Without attributes, position keeps its field default of 0, which both mapping switches
		// send to the default case: the goalkeeper colour and "GK".
		init(null);
	}

	public PlayerPositionLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public PlayerPositionLabel(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PlayerPositionLabel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(attrs);
	}
//	--------------------------------------------------
//	Initialization
//	--------------------------------------------------
	private void init(AttributeSet attrs){
		// Inflation must come first because setupColor and setupText look up child views by id,
		// and attributes are parsed before them so they use the declared position.
		inflate(getContext(), R.layout.player_position_label, this);

		parseInitialAttributes(attrs);
		setupColor();
		setupText();
	}

	private void setupColor() {
		View backgroundView = findViewById(R.id.color);
		backgroundView.setBackgroundColor(getColorForPosition(position));
	}

	private void setupText() {
		TextView positionText = (TextView) findViewById(R.id.positionText);
		positionText.setText(getTextForPosition(position));
	}
//	--------------------------------------------------
//	Position color
//	--------------------------------------------------
	private int getColorForPosition(int position) {
		Resources res = getResources();

		int color;

		switch(position) {
			case 2:
				color = res.getColor(R.color.defense_player_label);
				break;
			case 3:
				color = res.getColor(R.color.midfielder_player_label);
				break;
			case 4:
				color = res.getColor(R.color.forward_player_label);
				break;
			default:
				color = res.getColor(R.color.goalkeeper_player_label);
		}

		return color;
	}
//	--------------------------------------------------
//	Initial attributes
//	--------------------------------------------------
	private void parseInitialAttributes(AttributeSet attrs) {
		if(attrs == null) {
			return;
		}

		TypedArray typedArray = getContext().getTheme()
				.obtainStyledAttributes(attrs, R.styleable.PlayerPositionLabel, 0, 0);

		try {
			// A missing attribute gives 1; values read here are not passed through
			// validatePosition, and anything other than 2, 3 or 4 renders with the goalkeeper
			// colour and text.
			position = typedArray.getInt(R.styleable.PlayerPositionLabel_position, 1);
		} finally {
			// The framework pools the array, so it is recycled in finally even if getInt throws,
			// and it must not be used afterwards.
			typedArray.recycle();
		}
	}
//	--------------------------------------------------
//	Position
//	--------------------------------------------------
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		validatePosition(position);
		this.position = position;
		// Text and colour are not reapplied here; the requested layout pass runs onLayout, which
		// sets both from the new field.
		requestLayout();
	}

	private void validatePosition(int position) {
		if(position < 1 || position > 4) {
			throw new IllegalArgumentException("Position must be a value from 1 to 4");
		}
	}
//	--------------------------------------------------
//	Sizing
//	--------------------------------------------------
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		TextView positionText = (TextView) findViewById(R.id.positionText);
		// Text size is half the width measured by the superclass pass, in pixels: a 60 px wide
		// text view gets 30 px text.
		positionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, positionText.getMeasuredWidth() * 0.5f);
	}
//	--------------------------------------------------
//	Position text
//	--------------------------------------------------
	private String getTextForPosition(int position) {
		String text;

		switch(position) {
			case 2:
				text = "DF";
				break;
			case 3:
				text = "MD";
				break;
			case 4:
				text = "FW";
				break;
			default:
				text = "GK";

		}

		return text;
	}
//	--------------------------------------------------
//	Player available or not
//	--------------------------------------------------
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		// Only stores the flag, so the look changes on the next layout pass, whereas changeStatus
		// requests one itself.
		this.checked = checked;
	}

	public void changeStatus() {
		checked = !checked;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);


		Resources res = getResources();
		TextView text = (TextView) findViewById(R.id.positionText);
		text.setText(getTextForPosition(position));

		View darkHalf = findViewById(R.id.darkHalf);
		View horizontalShadowLine = findViewById(R.id.horizontalShadow);
		View verticalShadowLine = findViewById(R.id.verticalShadow);

		// When checked, disabled colours replace the position colour, the dark half is hidden and
		// both shadow lines are shown; when unchecked, setupColor restores the position colour,
		// the text turns white, the dark half shows and the shadows hide.
		if(checked) {
			View colorView = findViewById(R.id.color);
			colorView.setBackgroundColor(res.getColor(R.color.player_label_disabled));
			text.setTextColor(res.getColor(R.color.player_label_disabled_shadow));

			darkHalf.setVisibility(INVISIBLE);
			horizontalShadowLine.setVisibility(VISIBLE);
			verticalShadowLine.setVisibility(VISIBLE);
		} else {
			setupColor();

			text.setTextColor(Color.WHITE);

			darkHalf.setVisibility(VISIBLE);
			horizontalShadowLine.setVisibility(INVISIBLE);
			verticalShadowLine.setVisibility(INVISIBLE);
		}
	}

	@Override
	public void setOnClickListener(final OnClickListener listener) {
		// The caller's listener is wrapped so changeStatus flips the state before it runs, which
		// lets it read the new isChecked value; with a null listener, clicks still toggle.
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeStatus();
				if(listener != null) {
					listener.onClick(v);
				}
			}
		});
	}
}
