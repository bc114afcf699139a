/*
 * Edits a colour matrix of hCount rows by wCount columns through a grid of square cells that shows
 * a window of visibleCols by visibleRows cells, starting at offsetX, offsetY. Two external seek
 * bars scroll that window through onRangeChanged, while setSize, zoomIn and zoomOut resize it and
 * reset the bars, so bindSeekBars has to run before any of those three. Drawing goes to an
 * off-screen bitmap that drawGrid recreates, and onDraw copies that bitmap to the screen and
 * pushes the matrix and window to an optional preview. Touches write the current paint colour
 * straight into both the matrix and the bitmap.
 */
package com.welrerio.wifi.activity.NewSymphony.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.VerticalRangeSeekBar;

import java.util.Arrays;

public class MartixView extends View implements View.OnTouchListener, OnRangeChangedListener {

	/**
	 * Stays set until the first onDraw, which draws only the empty grid and then attaches the
	 * touch listener.
	 */
	public boolean needsInit = true;
	/**
	 * Asks the next onDraw to rebuild the bitmap and repaint every visible cell from pixels.
	 */
	public boolean needsRedraw = false;
	/**
	 * Zoom level in cells per side. It moves in steps of 4 together with the window sizes, and
	 * onMeasure divides the shorter available side by it.
	 */
	private int gridSize;
	private int viewWidth;
	private int viewHeight;
	/**
	 * Window size in cells, held as floats and clamped to wCount and hCount when the matrix is
	 * smaller.
	 */
	private float visibleCols;
	private float visibleRows;
	private Paint gridPaint;
	private Paint colorPaint;
	private int lineWidth;
	/**
	 * Side of one square cell in pixels, set in drawGrid and used to map touches back to cells.
	 */
	private float cellSize;
	/**
	 * The top-left matrix cell shown in the window, taken from the seek bars' left values.
	 */
	private int offsetX = 0;
	private int offsetY = 0;
	private VerticalRangeSeekBar verticalSeekBar;
	private RangeSeekBar horizontalSeekBar;
	private MartixPreview preview;
	/**
	 * Off-screen image that holds the grid and the painted cells. It is replaced on each drawGrid
	 * and copied to the screen by onDraw.
	 */
	private Bitmap bitmap;
	private Canvas bitmapCanvas;
	private int wCount;
	private int hCount;
	/**
	 * Colour per cell, indexed [row][column]; onDraw leaves cells holding 0 unpainted.
	 */
	private int[][] pixels;

	public MartixView(Context context) {
		this(context, null);
	}

	public MartixView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MartixView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.init();
	}

	/**
	 * Recreates the bitmap at the measured size and draws visibleCols+1 vertical and visibleRows+1
	 * horizontal lines, each gridSize*cellSize long. Example: a 480 by 480 view with 16 visible
	 * cells gives cellSize 30, so lines sit at 0, 30, …, 480. The cells are left empty for the
	 * caller to fill.
	 */
	private void drawGrid() {
		this.viewWidth = this.getMeasuredWidth();
		this.viewHeight = this.getMeasuredHeight();
		float cellWidth = (float) this.viewWidth / this.visibleCols;
		float cellHeight = (float) this.viewHeight / this.visibleRows;
		// Taking the smaller size keeps cells square when the view is not in the same proportion
		// as the window.
		this.cellSize = cellWidth < cellHeight ? cellWidth : cellHeight;
		this.bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		this.bitmapCanvas.setBitmap(this.bitmap);
		this.gridPaint.setStrokeWidth((float) this.lineWidth);
		int i;
		float x;
		for (i = 0, x = 0.0F; (float) i <= this.visibleCols; ++i) {
			this.bitmapCanvas.drawLine(x, 0.0F, x, (float) this.gridSize * this.cellSize, this.gridPaint);
			x += this.cellSize;
		}
		i = 0;

		float y;
		for (y = 0.0F; (float) i <= this.visibleRows; ++i) {
			this.bitmapCanvas.drawLine(0.0F, y, (float) this.gridSize * this.cellSize, y, this.gridPaint);
			y += this.cellSize;
		}
	}

	/**
	 * Adds four cells per side when the matrix has room for gridSize+4 in both directions, then
	 * pulls the offsets back so the window stays inside the matrix. Example: with wCount 100,
	 * offsetX 90 and 16 columns, zooming to 20 gives offsetX 80. Grid lines get 2 px thinner, and
	 * the bars' ranges, progress and visibility are refreshed.
	 */
	public void zoomIn() {
		if (this.wCount >= this.gridSize + 4 && this.hCount >= this.gridSize + 4 && this.visibleCols != 32.0F && this.visibleRows != 32.0F) {
			this.gridSize += 4;
			this.visibleCols += 4.0F;
			this.visibleRows += 4.0F;
			if ((float) this.offsetX + this.visibleCols > (float) this.wCount) {
				this.offsetX = (int) Math.floor((double) ((float) this.wCount - this.visibleCols));
			}

			if ((float) this.offsetY + this.visibleRows > (float) this.hCount) {
				this.offsetY = (int) Math.floor((double) ((float) this.hCount - this.visibleRows));
			}

			if (this.visibleCols >= (float) this.wCount) {
				this.visibleCols = (float) this.wCount;
			}

			if (this.visibleRows >= (float) this.hCount) {
				this.visibleRows = (float) this.hCount;
			}
			// When the window spans the whole axis, the range becomes 0 to 1 rather than an empty
			// range.
			this.verticalSeekBar.setRange(0.0F, (float) this.hCount - this.visibleRows > 0.0F ? (float) this.hCount - this.visibleRows : 1.0F);
			this.horizontalSeekBar.setRange(0.0F, (float) this.wCount - this.visibleCols > 0.0F ? (float) this.wCount - this.visibleCols : 1.0F);
			this.verticalSeekBar.setProgress((float) this.offsetY);
			this.horizontalSeekBar.setProgress((float) this.offsetX);
			this.lineWidth -= 2;
			this.needsRedraw = true;
			this.invalidate();
			this.horizontalSeekBar.setVisibility(this.wCount <= this.gridSize ? View.INVISIBLE : View.VISIBLE);
			this.verticalSeekBar.setVisibility(this.hCount > this.gridSize ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Resets all state through init, then adopts the new dimensions, fills every cell with black,
	 * scrolls back to the origin and asks for both a new measure and a redraw. Because init
	 * restores a 16 by 16 window, an axis shorter than 16 cells shrinks the window to that length;
	 * for example, setSize(10, 40) gives 10 visible columns and 16 rows.
	 */
	public void setSize(int wCount, int hCount) {
		this.init();
		this.wCount = wCount;
		this.hCount = hCount;
		if ((float) wCount < this.visibleCols) {
			this.visibleCols = (float) wCount;
		} else {
			this.visibleCols = (float) this.gridSize;
		}

		if ((float) hCount < this.visibleRows) {
			this.visibleRows = (float) hCount;
		} else {
			this.visibleRows = (float) this.gridSize;
		}
		// The fresh matrix replaces any array given to setPixel earlier.
		this.pixels = new int[hCount][wCount];
		for (int i = 0; i < hCount; i++) {
			Arrays.fill(this.pixels[i], Color.BLACK);
		}
		this.verticalSeekBar.setRange(0.0F, (float) hCount - this.visibleRows > 0.0F ? (float) hCount - this.visibleRows : 1.0F);
		this.horizontalSeekBar.setRange(0.0F, (float) wCount - this.visibleCols > 0.0F ? (float) wCount - this.visibleCols : 1.0F);
		this.offsetX = 0;
		this.offsetY = 0;
		this.verticalSeekBar.setProgress((float) this.offsetY);
		this.horizontalSeekBar.setProgress((float) this.offsetX);
		this.needsRedraw = true;
		// A new layout pass is needed because onMeasure sizes the view from the window dimensions.
		this.requestLayout();
		this.invalidate();
		this.horizontalSeekBar.setVisibility(wCount <= this.gridSize ? View.INVISIBLE : View.VISIBLE);
		this.verticalSeekBar.setVisibility(hCount <= this.gridSize ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Takes the left thumb value of whichever bound bar moved as the new offset, truncating the
	 * float. Events from any other bar return without a redraw.
	 */
	@Override
	public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
		if (view == this.verticalSeekBar) {
			this.offsetY = (int) min;
		} else if (view == this.horizontalSeekBar) {
			this.offsetX = (int) min;
		} else {
			return;
		}
		this.needsRedraw = true;
		this.invalidate();
	}

	@Override
	public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
	}

	@Override
	public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
	}

	/**
	 * Stores both bars, sizes their ranges to the span that can be scrolled and registers this
	 * view as their listener. Each bar is shown only when its axis has more cells than gridSize.
	 */
	public void bindSeekBars(VerticalRangeSeekBar verticalSeekBar, RangeSeekBar horizontalSeekBar) {
		this.verticalSeekBar = verticalSeekBar;
		this.horizontalSeekBar = horizontalSeekBar;
		verticalSeekBar.setRange(0.0F, (float) this.hCount - this.visibleRows > 0.0F ? (float) this.hCount - this.visibleRows : 1.0F);
		horizontalSeekBar.setRange(0.0F, (float) this.wCount - this.visibleCols > 0.0F ? (float) this.wCount - this.visibleCols : 1.0F);
		verticalSeekBar.setOnRangeChangedListener(null);
		horizontalSeekBar.setOnRangeChangedListener(null);
		verticalSeekBar.setOnRangeChangedListener(this);
		horizontalSeekBar.setOnRangeChangedListener(this);
		horizontalSeekBar.setVisibility(this.wCount <= this.gridSize ? View.INVISIBLE : View.VISIBLE);
		verticalSeekBar.setVisibility(this.hCount > this.gridSize ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Restores a 100 by 50 matrix, a 16 by 16 window and 10 px grid lines. It also creates new
	 * paints and a new off-screen canvas, so any colour set through setPaintColor is replaced by
	 * the default.
	 */
	public void init() {
		this.wCount = 100;
		this.hCount = 50;
		this.gridSize = 16;
		this.visibleCols = 16.0F;
		this.visibleRows = 16.0F;
		this.pixels = new int[this.hCount][this.wCount];
		this.gridPaint = new Paint();
		this.colorPaint = new Paint();
		this.lineWidth = 10;
		this.gridPaint.setAntiAlias(true);
		this.gridPaint.setColor(-14671840);
		this.colorPaint.setColor(-1);
		this.gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		this.bitmapCanvas = new Canvas();
	}

	/**
	 * Releases the off-screen bitmap's memory and drops the reference; the next drawGrid creates a
	 * new one.
	 */
	public void recycleBitmap() {
		if (this.bitmap != null && !this.bitmap.isRecycled()) {
			this.bitmap.recycle();
			this.bitmap = null;
		}

	}

	public void zoomOut() {
		if (this.visibleCols > 16.0F && this.visibleRows > 16.0F) {
			this.gridSize -= 4;
			this.visibleCols -= 4.0F;
			this.visibleRows -= 4.0F;
			// The sides can differ after an earlier clamp to the matrix, so the shorter one is
			// raised to match the longer and the clamps below run again.
			if (this.visibleCols != this.visibleRows) {
				if (this.visibleCols > this.visibleRows) {
					this.visibleRows = this.visibleCols;
				} else {
					this.visibleCols = this.visibleRows;
				}
			}
			if (this.visibleCols >= (float) this.wCount) {
				this.visibleCols = (float) this.wCount;
			}

			if (this.visibleRows >= (float) this.hCount) {
				this.visibleRows = (float) this.hCount;
			}

			this.verticalSeekBar.setRange(0.0F, (float) this.hCount - this.visibleRows > 0.0F ? (float) this.hCount - this.visibleRows : 1.0F);
			this.horizontalSeekBar.setRange(0.0F, (float) this.wCount - this.visibleCols > 0.0F ? (float) this.wCount - this.visibleCols : 1.0F);
			this.lineWidth += 2;
			this.needsRedraw = true;
			this.invalidate();
			this.horizontalSeekBar.setVisibility(this.wCount <= this.gridSize ? View.INVISIBLE : View.VISIBLE);
			this.verticalSeekBar.setVisibility(this.hCount > this.gridSize ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public int gethCount() {
		return this.hCount;
	}

	public int getwCount() {
		return this.wCount;
	}

	/**
	 * The first pass draws only the empty grid. Later passes with needsRedraw set rebuild the grid
	 * and paint every non-zero cell of the window, inset by half the line width so the lines stay
	 * visible. Any other pass shows the existing bitmap, touch strokes included, unchanged.
	 */
	protected void onDraw(Canvas canvas) {
		int x;
		int y;
		if (this.needsInit) {
			this.drawGrid();
			this.needsInit = false;
			this.setOnTouchListener(this);
		} else if (this.needsRedraw) {
			this.drawGrid();
			Paint pixelPaint = new Paint();

			for (x = this.offsetX; (float) x < (float) this.offsetX + this.visibleCols; ++x) {
				for (y = this.offsetY; (float) y < (float) this.offsetY + this.visibleRows; ++y) {
					if (this.pixels[y][x] != 0) {
						pixelPaint.setColor(this.pixels[y][x]);
						// Example: with cellSize 30 and lineWidth 10, the cell at window column 1
						// and row 0 fills x from 35 to 55 and y from 5 to 25.
						this.bitmapCanvas.drawRect((float) (x - this.offsetX) * this.cellSize + (float)(this.lineWidth / 2), (float) (y - this.offsetY) * this.cellSize + (float)(this.lineWidth / 2), (float) (x - this.offsetX + 1) * this.cellSize - (float)(this.lineWidth / 2), (float) (y - this.offsetY + 1) * this.cellSize - (float)(this.lineWidth / 2), pixelPaint);
					}
				}
			}
			this.needsRedraw = false;
			this.setOnTouchListener(this);
		}

		canvas.drawColor(-16777216);
		canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.gridPaint);
		// The preview gets the live matrix and window each time this view draws.
		if (this.preview != null) {
			this.preview.setPixelMatrix(this.pixels, this.wCount, this.hCount);
			this.preview.setCursor(this.offsetX, this.offsetY, this.visibleCols, this.visibleRows);
			this.preview.invalidate();
		}

	}

	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Sizes the view in whole cells: the shorter available side divided by gridSize gives the cell
	 * size, which is then multiplied by the visible counts. Example: 1080 by 1500 available,
	 * gridSize 16 and a 16 by 16 window give 67 px cells and a 1072 by 1072 view.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int minSize = widthSize < heightSize ? widthSize : heightSize;
		int gridWidth = minSize / this.gridSize;
		int gridHeight = minSize / this.gridSize;
		this.setMeasuredDimension(gridWidth * (int) this.visibleCols, gridHeight * (int) this.visibleRows);
	}

	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
	}

	/**
	 * Maps the touch to a window cell by dividing by cellSize. If the cell lies inside the window
	 * and does not already hold the paint colour, stores the colour at the offset position and
	 * paints that one cell into the bitmap without a full redraw. Every event is consumed.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		float touchX = event.getX();
		float touchY = event.getY();
		// Keeps ancestors from intercepting the rest of the gesture, so a drag keeps painting
		// cells.
		this.getParent().requestDisallowInterceptTouchEvent(true);
		// Example: a touch at x 95 with cellSize 30 gives window column 3, which is matrix column
		// offsetX+3.
		int pixelX = (int) Math.floor((double) (touchX / this.cellSize));
		int pixelY = (int) Math.floor((double) (touchY / this.cellSize));
		if ((float) pixelX < this.visibleCols && pixelX >= 0 && (float) pixelY < this.visibleRows && pixelY >= 0 && this.pixels[this.offsetY + pixelY][this.offsetX + pixelX] != this.colorPaint.getColor()) {
			this.pixels[this.offsetY + pixelY][this.offsetX + pixelX] = this.colorPaint.getColor();
			this.bitmapCanvas.drawRect((float) pixelX * this.cellSize + (float)(this.lineWidth / 2), (float) pixelY * this.cellSize + (float)(this.lineWidth / 2), (float) (pixelX + 1) * this.cellSize - (float)(this.lineWidth / 2), (float) (pixelY + 1) * this.cellSize - (float)(this.lineWidth / 2), this.colorPaint);
			this.invalidate();
		}
		return true;
	}

	public void setPaintColor(int color) {
		this.colorPaint.setColor(color);
	}

	/**
	 * The array is taken by reference and the counts are left unchanged, so it must be
	 * [hCount][wCount] for drawing and touches to index it.
	 */
	public void setPixel(int[][] pixels) {
		this.pixels = pixels;
	}

	/**
	 * The invalidate makes the next onDraw push the matrix to the new preview.
	 */
	public void setPreview(MartixPreview preview) {
		this.preview = preview;
		this.invalidate();
	}
}
