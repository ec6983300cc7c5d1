/*
 * Keeps a scrolling map of 8-pixel tiles in an off-screen image that wraps in both directions, and
 * draws palette-coloured sprite frames over it. setViewSize allocates the buffer, setCamera fills
 * it completely, and scrollTo then moves the camera in steps of at most 8 pixels. Each step
 * redraws only a part of the incoming edge tiles, through drawTiles and drawTile. World pixel x is
 * kept at buffer x modulo bufferWidth (y likewise), so scrolling never copies pixels. queueFrame
 * records sprites, and paintView blits the wrapped buffer in up to four pieces, builds missing
 * sprite images through createFrame, draws the queue and empties it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class TileMap {
	
	private Image buffer;
	private Graphics bufferGraphics;
	
	private int bufferCols;
	private int bufferRows;
	private int bufferWidth;
	private int bufferHeight;
	/**
	 * World pixel position of the buffer's content; setCamera and scrollTo keep it 8 px behind the
	 * camera, within 0 to worldWidth - bufferWidth.
	 */
	private int offsetX;
	private int offsetY;
	
	public int cameraX; //Camera's world x position
	public int cameraY; //Camera's world y position
	
	public Image tileImage;
	public byte[][] frameData;
	public short[][] palettes;
	/**
	 * Map tile numbers row by row, mapWidth entries per row; drawTiles reads entry column + row *
	 * mapWidth.
	 */
	public short[] tileIndices;
	
	public int mapWidth;
	public int mapHeight;
	public int worldWidth;
	public int worldHeight;
	
	public Image[][] frameImages;			//Images with different color palettes
	public Sprite[][] frameSprites;			//Sprites with different color palettes
	
	private short[] drawQueue;
	public int queueCount;
	
	public void allocateArrays() {
		// palettes and frameData must be set before this call, and it must run before queueFrame
		// or paintView.
		frameImages = new Image[palettes.length][frameData.length];
		frameSprites = new Sprite[palettes.length][frameData.length];
		drawQueue = new short[255];
	}
	
	public void setViewSize(int w, int h) {
		// The buffer has one extra tile on each side, so scrolling can redraw an edge column or
		// row before it comes into view. Example: w = 20 gives 22 columns and bufferWidth = 176 px.
		bufferCols = w + 2;
		bufferRows = h + 2;
		bufferWidth = (w + 2) << 3;
		bufferHeight = (h + 2) << 3;
		
		releaseBuffer();
		buffer = Image.createImage(bufferWidth, bufferHeight);
		bufferGraphics = buffer.getGraphics();
	}
	
	public void releaseBuffer() {
		buffer = null;
		bufferGraphics = null;
	}
	
	//The tile image is a vertical strip; the high bit selects the second column
	private void drawTile(int screenX, int screenY, short tile) {
		// The low 15 bits choose the 8-pixel row of the strip: tile << 3 & 0x3FFF8 is that row
		// times 8 even for a negative short, so 0x8005 shifts the strip up 40 px and left 8 px.
		// The caller's clip limits drawing to the target cell, and anchor 20 is TOP | LEFT.
		if ((tile & 0x8000) == 0)
			bufferGraphics.drawImage(tileImage, screenX, screenY - (tile << 3 & 0x3FFF8), 20);
		else
			bufferGraphics.drawImage(tileImage, screenX - 8, screenY - (tile << 3 & 0x3FFF8), 20);
	}
	
	/**
	 * Redraws width by height pixels of the buffer from (x, y), one clipped cell at a time,
	 * wrapping past the edges. Buffer column c shows world column tileX + c, or the column one
	 * buffer width to the right once scrolling has passed it. In column offsetTileX only the first
	 * initTileX rows have passed, because scrollTo renews that column a part at a time. Rows
	 * follow the same rule.
	 */
	private void drawTiles(int x, int y, int width, int height, int previousOffset) {
		int offsetTileX = (offsetX >> 3) % bufferCols;
		int offsetTileY = (offsetY >> 3) % bufferRows;
		// With offsetX & 7 = 3 and 18 rows, 3 * 18 >> 3 = 6 rows of the partly scrolled column
		// already show the next world column.
		int initTileX = (offsetX & 7) * bufferRows >> 3;
		int initTileY = (offsetY & 7) * bufferCols >> 3;
		int tileX = 0;
		int tileY = 0;
		
		// World tile column held by buffer column 0: offsetX = 200 with 22 columns gives 25 - 3 =
		// 22.
		tileX = (offsetX >> 3) - offsetTileX;
		tileY = (offsetY >> 3) - offsetTileY;
		
		int yIncrease = 0;
		int rowX = x;
		for (int heightLeft = height; heightLeft > 0; heightLeft -= yIncrease) {
			x = rowX;
			// Runs to the next 8-pixel boundary, so a start that is not on a tile edge gives a
			// shorter first cell.
			yIncrease = 8 - (y & 7);
			if (yIncrease > heightLeft)
				yIncrease = heightLeft;
			
			int xIncrease = 0;
			for (int widthLeft = width; widthLeft > 0; widthLeft -= xIncrease) {
				xIncrease = 8 - (x & 7);
				if (xIncrease > widthLeft) 
					xIncrease = widthLeft;
				
				bufferGraphics.setClip(x, y, xIncrease, yIncrease);
				int tileMapX = tileX + (x >> 3);
				int tileMapY = tileY + (y >> 3);
				
				// A cell is past the wrap when its column lies before offsetTileX, or is that
				// column and its row is among the first initTileX rows.
				if ((x >> 3) < offsetTileX || (x >> 3) == offsetTileX && (y >> 3) < initTileX)
					tileMapX += bufferCols;
				
				if ((y >> 3) < offsetTileY || (y >> 3) == offsetTileY && (x >> 3) < initTileY)
					tileMapY += bufferRows;
				
				int tileIndex = tileMapX + tileMapY * mapWidth;
				short newTile = tileIndices[tileIndex];
				// When previousOffset is nonzero the tile is skipped if it matches the tile previousOffset entries
				// away in tileIndices, since that pixel region already holds the same image.
				if (previousOffset == 0 || newTile != tileIndices[tileIndex + previousOffset])
					drawTile((x & ~7), (y & ~7), newTile);
				
				x += xIncrease;
				if (x >= bufferWidth)
					x -= bufferWidth;
			}
			y += yIncrease;
			
			if (y >= bufferHeight)
				y -= bufferHeight;
		}
	}
	
	public void drawTileRect(int x, int y, int width, int height) {
		// A rectangle wholly outside cameraX - 16 to cameraX + bufferWidth, or the same span in y,
		// ends with a width or height of zero or less and draws nothing.
		if (x < cameraX - 16) {
			width -= (cameraX - 16) - x;
			x = cameraX - 16;
		}
		
		if (x + width > cameraX + bufferWidth)
			width = cameraX + bufferWidth - x;
		
		if (width <= 0)
			return;
		
		if (y < cameraY - 16) {
			height -= (cameraY - 16) - y;
			y = cameraY - 16;
		}
		
		if (y + height > cameraY + bufferHeight)
			height = cameraY + bufferHeight - y;
		
		if (height <= 0)
			return;
		
		// The buffer wraps: world coordinates are reduced modulo the buffer size, and drawTiles
		// wraps x and y back past bufferWidth and bufferHeight as it goes.
		drawTiles(x % bufferWidth, y % bufferHeight, width, height, 0);
	}
	
	private int clamp(int value, int min, int max) {
		if (value < min)
			return min;
		else if (value > max)
			return max;
		else
			return value;
		
	}
	
	public void setCamera(int x, int y) {
		// Camera and offset are clamped separately: the camera may run 16 px past the buffer's
		// range while offsetX stays within worldWidth - bufferWidth, and the buffer is offset 8 px
		// behind the camera.
		cameraX = (short) clamp(x, 0, worldWidth - bufferWidth + 16);
		cameraY = (short) clamp(y, 0,worldHeight - bufferHeight + 16);
		
		offsetX = (short) clamp(x - 8, 0, worldWidth - bufferWidth);
		offsetY = (short) clamp(y - 8, 0, worldHeight - bufferHeight);
		
		// Refills every cell for the new offset; previousOffset 0 skips none.
		drawTiles(0, 0, bufferWidth, bufferHeight, 0);
	}
	
	/**
	 * Moves horizontally first, then vertically. Each step stops at every 8-pixel boundary, so one
	 * step renews at most one tile column or row. The offsets follow the camera only while it is 8
	 * px inside its clamp range; near the world edges the camera moves alone within its 16-pixel
	 * margin.
	 */
	public void scrollTo(int x, int y) {
		int xIncrease = 0;
		
		x = clamp(x, 0, worldWidth - bufferWidth + 16);
		
		//Scroll window left to the given x
		while (cameraX > x) {
			// Distance back to the multiple of 8 below cameraX, 1 to 8: cameraX = 21 gives 5, and
			// 16 gives 8.
			xIncrease = cameraX - ((cameraX - 1) & ~7);
			if (xIncrease > cameraX - x)
				xIncrease = cameraX - x;
			
			cameraX -= xIncrease;
			
			if (cameraX >= 8 && cameraX < worldWidth - bufferWidth + 8) {
				offsetX -= xIncrease;
				
				// Rows of the incoming column are renewed in proportion to the move within the
				// tile: a 5-pixel step leaving offsetX & 7 = 3 with 18 rows gives fromY = 48 and
				// toY = 144. Later steps toward 0 draw the rest.
				int fromY = ((offsetX & 7) * bufferRows) & ~7;
				int toY = (((offsetX & 7) + xIncrease) * bufferRows) & ~7;
				
				// previousOffset bufferCols compares each tile with the one a buffer width to its
				// right, which that cell held before.
				this.drawTiles((offsetX & ~7) % bufferWidth, fromY, 8, toY - fromY, this.bufferCols);
			}
		}
		
		//Scroll window right to the given x
		while (cameraX < x) {
			// Distance up to the next multiple of 8, 1 to 8; + binds before &, so cameraX = 21
			// gives 3.
			xIncrease = (cameraX + 8 & ~7) - cameraX;
			if (xIncrease > x - cameraX)
				xIncrease = x - cameraX;
			
			cameraX += xIncrease;
			
			if (cameraX > 8 && cameraX <= worldWidth - bufferWidth + 8) {
				// Taken from the offset before the step. drawTiles gets the old column but sees
				// the new offsetX, so the redrawn rows fall before initTileX and take the tile a
				// buffer width to the right.
				int fromY = ((offsetX & 7) * bufferRows) & ~7;
				int toY = (((offsetX & 7) + xIncrease) * bufferRows) & ~7;
				
				int tmpX = offsetX;
				offsetX += xIncrease;
				
				this.drawTiles((tmpX & ~7) % bufferWidth, fromY, 8, toY - fromY, -(this.bufferCols));
			}
		}
		
		int yIncrease = 0;
		
		y = clamp(y, 0, worldHeight - bufferHeight + 16);
		
		//Scroll window up to the given y
		while (cameraY > y) {
			yIncrease = cameraY - ((cameraY - 1) & ~7);
			if (yIncrease > cameraY - y)
				yIncrease = cameraY - y;
			
			cameraY -= yIncrease;
			
			if (cameraY >= 8 && cameraY < worldHeight - bufferHeight + 8) {
				offsetY -= yIncrease;
				
				int fromX = ((offsetY & 7) * bufferCols) & ~7;
				int toX = (((offsetY & 7) + yIncrease) * bufferCols) & ~7;
				
				// mapWidth * bufferRows points at the tile bufferRows map rows further down, which
				// the cell held before.
				this.drawTiles(fromX, (offsetY & ~7) % bufferHeight, toX - fromX, 8, (mapWidth * bufferRows));
			}
		}
		
		//Scroll window down to the given y
		while (cameraY < y) {
			yIncrease = (cameraY + 8 & ~7) - cameraY;
			if (yIncrease > y - cameraY)
				yIncrease = y - cameraY;
			
			cameraY += yIncrease;
			
			if (cameraY > 8 && cameraY <= worldHeight - bufferHeight + 8) {
				int fromX = ((offsetY & 7) * bufferCols) & ~7;
				int toX = (((offsetY & 7) + yIncrease) * bufferCols) & ~7;
				
				int tmpY = offsetY;
				offsetY += yIncrease;
				
				this.drawTiles(fromX, (tmpY & ~7) % bufferHeight, toX - fromX, 8, -(mapWidth * bufferRows));
			}
		}
	}
	
	/**
	 * Frame bytes hold width and height in [0] and [1], the offsets paintView uses in [2] and [3],
	 * then one palette index per pixel from [4]. Index 0 is fully transparent, and other indexes
	 * are read as 0 to 255.
	 */
	public void createFrame(int frame, int palette) {
		byte[] temp = frameData[frame];
		short[] tempP = palettes[palette];
		
		byte sizeX = temp[0];
		byte sizeY = temp[1];
		
		int size = sizeX * sizeY;
		
		int[] rgbData = new int[size];
		
		for (int i = 0; i < size; i++) {
			byte index = temp[i + 4];
			
			if (index == 0) {
				rgbData[i] = 0x00000000;
				continue;
			}
			
			int colorValue = tempP[index & 0xff];
			// Palette entries hold 4 bits per channel as 0xRGB; each nibble becomes the high
			// nibble of its 8-bit channel, so 0xF80 gives opaque 0xFFF08000.
			rgbData[i] = 0xff000000 | (colorValue << 12) & 0xf00000 | (colorValue << 8) & 0xf000 | (colorValue << 4) & 0xf0;
		}
		
		frameImages[palette][frame] = Image.createRGBImage(rgbData, sizeX, sizeY, true);
		frameSprites[palette][frame] = new Sprite(frameImages[palette][frame]);
	}
	
	/**
	 * Each queued frame uses five shorts. The queue holds 255 shorts, which is 51 entries, and
	 * paintView empties it.
	 */
	public void queueFrame(int x, int y, int frame, int palette, int transform) {
		drawQueue[queueCount++] = (short) x;
		drawQueue[queueCount++] = (short) y;
		drawQueue[queueCount++] = (short) frame;
		drawQueue[queueCount++] = (short) palette;
		drawQueue[queueCount++] = (short) transform;
	}
	
	public void paintView(Graphics g, int x, int y) {
		int tmpOffX, tmpOffY;
		
		// -cameraX % bufferWidth lies from -(bufferWidth - 1) to 0. A second copy one buffer width
		// on is drawn if it starts inside the view width, bufferWidth - 16: cameraX = 200 with
		// bufferWidth 176 draws at -24 and 152.
		for (tmpOffY = -cameraY % bufferHeight; tmpOffY < bufferHeight - 16; tmpOffY += bufferHeight)
			for (tmpOffX = -cameraX % bufferWidth; tmpOffX < bufferWidth - 16; tmpOffX += bufferWidth)
				g.drawImage(this.buffer, tmpOffX, tmpOffY, 20);
		
		int tempQueue = 0;
		//Main sprites
		while (tempQueue < queueCount) {
			int posX = drawQueue[tempQueue++];
			int posY = drawQueue[tempQueue++];
			short frame = drawQueue[tempQueue++];
			short palette = drawQueue[tempQueue++];
			short transform = drawQueue[tempQueue++];
			
			// Sprites are built on first use and cached for later calls.
			if (frameSprites[palette][frame] == null) {
				this.createFrame(frame, palette);
			}
			
			byte[] temp = frameData[frame];
			
			// Each case moves the queued point by the frame's offsets [2] and [3], swapped for
			// quarter turns and one pixel less on flipped axes. Sprites are shared, so any other
			// value leaves the point as queued and the transform as last set.
			switch (transform) {
			case 0:
				posX -= temp[2];
				posY -= temp[3];
				frameSprites[palette][frame].setTransform(Sprite.TRANS_NONE);
				break;
			case 1:
				posX += temp[3] - 1;
				posY -= temp[2];
				frameSprites[palette][frame].setTransform(Sprite.TRANS_ROT90);
				break;
			case 2:
				posX += temp[2] - 1;
				posY += temp[3] - 1;
				frameSprites[palette][frame].setTransform(Sprite.TRANS_ROT180);
				break;
			case 3:
				posX -= temp[3];
				posY += temp[2] - 1;
				frameSprites[palette][frame].setTransform(Sprite.TRANS_ROT270);
				break;
			case 4:
				posX += temp[2] - 1;
				posY -= temp[3];
				frameSprites[palette][frame].setTransform(Sprite.TRANS_MIRROR);
				break;
			case 5:
				posX -= temp[2];
				posY += temp[3] - 1;
				frameSprites[palette][frame].setTransform(Sprite.TRANS_MIRROR_ROT180);
				break;
			case 6:
				posX -= temp[3];
				posY -= temp[2];
				frameSprites[palette][frame].setTransform(Sprite.TRANS_MIRROR_ROT270);
				break;
			case 7:
				posX += temp[3] - 1;
				posY += temp[2] - 1;
				frameSprites[palette][frame].setTransform(Sprite.TRANS_MIRROR_ROT90);
				break;
			default:
				break;
			}
			
			// Sprites are placed at world position minus the camera, plus (x, y).
			frameSprites[palette][frame].setRefPixelPosition(x + posX - cameraX, y + posY - cameraY);
			
			frameSprites[palette][frame].paint(g);
			
		}
		// Every sprite must be queued again before each paintView.
		queueCount = 0;
	}
}
