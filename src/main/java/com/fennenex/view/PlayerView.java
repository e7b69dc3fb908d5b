/*
 * Shows a footballer as a face image layered over a shirt image. Both images come from one of two
 * inflated layouts, chosen by the rounded XML attribute. The attributes are read first because the
 * rounded flag picks the layout, the paints and the padding. drawPlayer builds the face and shirt
 * URLs and passes both to the image downloader. In rounded mode, dispatchDraw paints a filled
 * circle behind the children and a stroked ring on top of them.
 */
package com.fennenex.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PlayerView extends RelativeLayout {

	private ImageView faceImage;
	private ImageView shirtImage;
	private Paint borderPaint;
	private Paint backgroundCirclePaint;
	private int borderWidth;
	private int borderColor;
	private int backgroundCircleColor;
	private boolean rounded = false;

	public PlayerView(Context context) {
		super(context);
		init(null);
	}

	public PlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public PlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	/**
	 * The attributes must be read before inflating, and findViewById only works once one of the
	 * two layouts has been inflated into this view.
	 */
	private void init(AttributeSet attrs) {
		setupInitialAttributes(attrs);

		if (rounded) {
			inflate(getContext(), R.layout.playerview_rounded, this);
			setWillNotDraw(false);//Clases derivadas de ViewGroup necesitan llamar a este setter para que su metodo onDraw sea llamado
			initPaints();
			setInitialRoundedPadding();
		} else {
			inflate(getContext(), R.layout.playerview, this);
		}
		
		faceImage = (ImageView) findViewById(R.id.face);
		shirtImage = (ImageView) findViewById(R.id.shirt);
	}

	private void setInitialRoundedPadding() {
		// The padding is twice the border width, so a 3px border gives 6px on each side. This
		// keeps the images inside the stroked ring.
		int padding = (borderWidth * 2);
		getChildAt(0).setPadding(padding, padding, padding, padding);
	}

	private void initPaints() {
		initBorderPaint();
		initBackgroundCirclePaint();
	}

	private void initBorderPaint() {
		borderPaint = new Paint();
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
	}

	private void initBackgroundCirclePaint() {
		backgroundCirclePaint = new Paint();
		backgroundCirclePaint.setColor(backgroundCircleColor);
		backgroundCirclePaint.setStyle(Paint.Style.FILL);
		backgroundCirclePaint.setAntiAlias(true);
	}

	public void setupInitialAttributes(AttributeSet attrs) {
		// When the view is built from code, attrs is null and every value below falls back to its
		// default. The finally block recycles the array even if a lookup throws.
		TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0);

		try {
			Resources res = getResources();
			rounded = attributes.getBoolean(R.styleable.PlayerView_rounded, false);
			borderWidth = attributes.getDimensionPixelSize(R.styleable.PlayerView_borderWidth, res.getDimensionPixelSize(R.dimen.player_default_border_width));
			borderColor = attributes.getColor(R.styleable.PlayerView_borderColor, 0xFFFFFFFF);
			backgroundCircleColor = attributes.getColor(R.styleable.PlayerView_backgroundCircleColor, res.getColor(R.color.playerview_default_bg));
		} finally {
			attributes.recycle();
		}
	}
	
	public void drawPlayer(Footballer footballer){
		drawPlayer(footballer, true);
	}
	public void drawPlayer(Footballer footballer, boolean mine){
		drawPlayer(footballer, mine, UserManager.getInstance().getUser().getFranchiseId());
	}	
	/**
	 * The shirt file name is built step by step. For example, a goalkeeper that is not the user's
	 * own, whose real team is 12 and whose config entry has corporativo 0, gives
	 * oficial_pt_12_fake.png.
	 */
	public void drawPlayer(Footballer footballer, boolean mine, int franchise_id){
		String shirtName = "oficial_";
		if(PositionType.GOALKEEPER == footballer.getPositionType()){
			shirtName += "pt_";
		}
		// For another user's player, the franchise_id argument is replaced by the footballer's
		// real team, so the value passed in is ignored.
		if(!mine)
			franchise_id = footballer.getRealTeamId();
		shirtName += franchise_id;
		/**
		 * !!!FAKE TEAMS!!!
		 * Si es un equipo con id < 9000 (fakes) y no es equipo corporativo (es decir, es un fake),
		 * debemos también añadir "_fake"
		 */
		if(franchise_id < 9000 && Config.config_todos_equipos != null 
				&& Config.config_todos_equipos.get(String.valueOf(franchise_id)) != null
				&& Config.config_todos_equipos.get(String.valueOf(franchise_id)).corporativo == 0)
				shirtName += "_fake";
		shirtName +=  ".png";

		// The face URL is r_ followed by the footballer id and .png, and both URLs are resolved
		// through the configured CDN.
		ImageDownloaderProvider.get().loadTaggedShirtAndFace(	Config.cdn.getUrl("r_"+footballer.getId()+".png"), 
																Config.cdn.getUrl(shirtName), 
																footballer,
																faceImage, 
																shirtImage, 
																null);
	}
	public void clearImages(){
		// Resource id 0 clears the drawable instead of loading one.
		faceImage.setImageResource(0);
		shirtImage.setImageResource(0);
	}
	@Override
	protected void dispatchDraw(@NonNull Canvas canvas) {

		if (rounded) {
			int centerX = getWidth() / 2;
			int centerY = getHeight() / 2;

			// Only the width sets the radius. For a width of 100 and a child padding of 6, the
			// radius is 50 - 6 = 44 plus the 2dp dimension, and the view's height is not used.
			int radius = centerX - getChildAt(0).getPaddingTop() + 
					getResources().getDimensionPixelSize(R.dimen._2dp);// getChildAt(0) es el layout del jugador

			// The order sets the layering: the filled circle goes under the children, and the
			// stroked border is drawn over them.
			canvas.drawCircle(centerX, centerY, radius, backgroundCirclePaint);
			super.dispatchDraw(canvas);
			canvas.drawCircle(centerX, centerY, radius, borderPaint);
		}else{
			super.dispatchDraw(canvas);
		}
	}
	
	public void drawDefaultPlayer(){
		faceImage.setImageResource(android.R.color.transparent);
		final String drawable = "drawable://";
		final String id = String.valueOf(R.drawable.portrait_oculto);

		ImageLoader.getInstance().displayImage(String.format("%s%s", drawable, id), shirtImage);
	}
}
