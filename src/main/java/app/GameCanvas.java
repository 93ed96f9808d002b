package app;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdManager;

/**
 * The GameCanvas fetches the content from the other classes and place
 * them rightly by utilizing the update and paint functions defined in them. It
 * helps in defining and initiating the menu control values.
 */
public final class GameCanvas extends Canvas {
	private MenuCanvas menu; // The reference pointer to the MenuCanvas class
	private LevelLoader level; // The reference pointer to the LevelLoader class
	public GameSettings progress; // The reference pointer to the GameSettings class
	protected ScrollingTileMap board; // The scrolling tile map of the level
	protected Panda player; // The player sprite
	/**
	 * This counter is static and is never reset by initLevel. It is passed to drawPanda each
	 * paint.
	 */
	private static int frameCount = 0; // To keep track of the current
	// frame against the total frames
	protected Vector items; // Vector of active rise-effects
	private Sprite newRecordSprite;

	// Game Screen States : menu(-1), idle(0), play(1), pause(2),
	// levelWin(3), levelFail(4), gameComplete(5)
	protected static int currentLevel = 1; // Contains the levelNumber
	protected static boolean levelDone = false; // The flag signals success or
												// failure of a level
	protected static boolean gameWon = false; // The flag signals game
												// won/completed
	private static boolean outOfLives = false;
	protected int collisionState = 0; // 1 while the player touches a wall
										// tile, 0 otherwise
	private int screenState = 0; // Contains the state of the Game
	private int collectedCount = 0; // Current Count of the Coins collected
	private int score = 0; // Current score
	private int highScore = 0;
	private int bonus = 0;
	private int totalScore = 0;
	protected int lives = 3;
	/**
	 * The horizontal space between buttons, used both for drawing and for hit tests.
	 */
	private int gap = 20;
	private int buttonWidth;
	private int buttonHeight;
	private int bottomRowY;
	private int middleRowY;
	public SoundManager sound; // The Sound Handler for playing the audio
								// properly.
	private SoundSettings soundSettings;
	private int resultTimer = 0;
	private int animFrame = 0;

	private boolean wrongSize = false;

	private Timer timer;
	private static int tickMillis = 50;
	private int adCounter = 0;

	/**
	 * The game canvas is initiated by the applcation Menu thru the constructor
	 * with the reference pointer to the instance of the menu class.
	 */
	protected GameCanvas(MenuCanvas menu) {
		this.menu = menu;

		setFullScreenMode(true);

		soundSettings = new SoundSettings(this);
		progress = new GameSettings(menu);
		// Settings are loaded before GameSettings.level is read below.
		progress.loadSettings();
		soundSettings.loadSound();

		sound = new SoundManager();
		currentLevel = GameSettings.level; // Grabs the available next
		// level
		// from the recordStore

		buttonWidth = ImageLoader.playButton.getWidth();
		buttonHeight = ImageLoader.playButton.getHeight();

		// Button rows below the center line. For example, buttonHeight 50 gives bottomRowY 225 and
		// middleRowY 195.
		bottomRowY = 160 + buttonHeight + 15;
		middleRowY = 160 + (buttonHeight / 2) + 10;

		System.out.println("LevelRMS.LEVEL:" + GameSettings.level);

	}

	/**
	 * Unlike the start-after-death path in pointerReleased, this resets lives to 3.
	 */
	protected final void restartGame() {
		System.gc();

		lives = 3;
		initLevel();
	}

	/**
	 * This method renews the level and paints the game data on the screen
	 */
	private void initLevel() {
		// If a collision state is ever lost (like reloading the level)
		// then it must be reset.
		collisionState = 0; // 0 disables it, 1 enables it.
		// The LevelLoader is built first because the coin loop below reads its coinCount and coin
		// arrays.
		level = new LevelLoader(this, currentLevel);
		// Create the player sprite, passing the sequence and image
		player = new Panda(this, ImageLoader.pandaSprite, ImageLoader.pandaAnimation, 35, 61, 40, 40);

		// Creating the tile-map.
		board = new ScrollingTileMap(this, currentLevel);

		// Before the level is made, the item list is initiated here.
		items = new Vector(); // A list for the risEffects

		// From the initiating function, items have to be erased.
		if (items != null && items.size() > 0)
			items.removeAllElements();

		// Now iterate the board, and re-create the vector
		int xPos = 0, yPos = 0;

		for (int i = 0; i < level.coinCount; i++) {
			// coinColumns gives the coin's column and coinRows its row. +20 centers the coin in its
			// 40 px tile: column 3 gives 3 * 40 + 20 = 140, plus the current scroll offset.
			xPos = (LevelLoader.coinColumns[i] * 40 + 20 + ScrollingTileMap.scrollX);
			yPos = (LevelLoader.coinRows[i] * 40 + 20 + ScrollingTileMap.scrollY);

			RisingEffect rising = new RisingEffect(this, ImageLoader.coinsImage, xPos, yPos);
			items.addElement(rising);
		}

		// The image holds two frames side by side, so each frame is half its width.
		newRecordSprite = new Sprite(ImageLoader.newButton, (ImageLoader.newButton.getWidth() / 2),
				ImageLoader.newButton.getHeight());
		newRecordSprite.defineReferencePixel(0, 0);
		animFrame = 0;

		collectedCount = 0; // Current Count of the Coins collected
		score = 0; // Current score
		bonus = 0;
		totalScore = 0;

		gameWon = false;

		outOfLives = false;
		levelDone = false;

		// Levels are 1-based, so the stored score for level n is at values[n - 1].
		if (currentLevel - 1 >= 0)
			highScore = GameSettings.values[currentLevel - 1];

		setScreenState(0);

		// Pressed ad flags are cleared so a press from before the restart cannot open an ad on the
		// next release.
		AdManager.setTopAdPressed(false);
		AdManager.setBottomAdPressed(false);
	}

	/**
	 * The stored value is read first, so the toggle flips what was saved, then read again so
	 * SoundSettings.soundOn matches the new value. On an exception, the trace is printed and
	 * nothing else changes.
	 */
	protected final void toggleSound() {
		try {

			soundSettings.loadSound();

			if (SoundSettings.soundOn) {
				soundSettings.saveSound(false);
			} else {
				soundSettings.saveSound(true);
			}

			soundSettings.loadSound();
			return;
		} catch (Exception error) {
			error.printStackTrace();
			return;
		}

	}

	/**
	 * Scales the image down to 40x40 pixels by averaging the covered source
	 * pixels. The width and height arguments are not used.
	 */
	public static Image scaleImage(int width, int height, Image image) {
		if (image == null)
			throw new IllegalArgumentException("Invalid width or height "
					+ "or the given image is null!");

		int widthOrig = image.getWidth();
		int heightOrig = image.getHeight();
		int[] pixels = new int[heightOrig * widthOrig];
		image.getRGB(pixels, 0, widthOrig, 0, 0, widthOrig, heightOrig);

		int[] aScaledPixels = new int[1600];

		// Downsampling - No interpolation
		// .. but does average of pixels...
		int xmap[] = new int[41];
		// Positions here are fixed point in sixteenths of a source pixel. With widthOrig 60,
		// xmap[1] = 60 * 16 / 40 = 24, so output column 0 covers source column 0 fully (weight 16)
		// and half of column 1 (weight 8).
		for (int x = 0; x <= 40; x++)
			xmap[x] = (x * widthOrig << 4) / 40;

		int xmap1[] = new int[40];
		int xmap2[] = new int[40];
		// xmap1 is the weight of the first, partly covered source column and xmap2 the weight of
		// the last one. Columns strictly between them get the full weight of 16.
		for (int x = 0; x < 40; x++) {
			xmap1[x] = (16 - xmap[x] % 16);
			xmap2[x] = xmap[x + 1] % 16;
		}

		int ymap[] = new int[41];
		for (int y = 0; y <= 40; y++)
			ymap[y] = (y * heightOrig << 4) / 40;

		for (int y = 0; y < 40; y++) {
			int y1 = ymap[y];
			int y2 = ymap[y + 1];
			int startY = (y1 >>> 4);
			int endY = (y2 >>> 4);
			int my1 = (16 - y1 % 16);
			int my2 = y2 % 16;
			for (int x = 0; x < 40; x++) {
				int x1 = xmap[x];
				int x2 = xmap[x + 1];
				int startX = (x1 >>> 4);
				int endX = (x2 >>> 4);

				int weight = 0;
				int alphaWeight = 0;
				int x_ds;
				int total_alpha = 0;
				int total_red = 0, total_green = 0, total_blue = 0;
				int y_ds;

				for (y_ds = startY; y_ds <= endY; y_ds++) {
					int yweight;
					if (startY == endY)
						yweight = y2 - y1;
					else
						yweight = (y_ds == startY ? my1 : (y_ds == endY ? my2 : 16));
					// The same rule holds for rows: a zero yweight also covers endY = heightOrig
					// in the last output row, which lies past the bottom of the source.
					if (yweight == 0) {
						continue;
					}

					for (x_ds = startX; x_ds <= endX; x_ds++) {

						int xweight = (xmap2[x]);
						if (startX == endX)
							xweight = x2 - x1;
						else
							xweight = (x_ds == startX ? xmap1[x] : (x_ds == endX ? xweight : 16));
						// This check has to stay ahead of the pixel read. For the last output
						// column x2 is widthOrig * 16, so endX equals widthOrig, one past the last
						// source column, and only its zero weight keeps it from being read. For
						// example, widthOrig 20 gives xmap[40] = 320 and endX 20, with weight 320
						// % 16 = 0.
						if (xweight == 0) {
							continue;
						}
						int ww = (xweight * yweight);
						weight += ww;
						int rgb = pixels[x_ds + (y_ds * widthOrig)];

						int alpha = ((rgb >>> 24) & 0xFF);
						// A transparent pixel still adds to weight, so it lowers the resulting
						// alpha, but it adds nothing to alphaWeight and so cannot darken the
						// color. For example, one clear and one opaque red pixel of equal weight
						// average to alpha 127 and red 255.
						if (alpha == 0)
							continue; // fully transparent pixels add no color

						int aw = alpha * ww;
						alphaWeight += aw;

						int red = ((rgb >>> 16) & 0xFF);
						int green = ((rgb >>> 8) & 0xFF);
						int blue = (rgb & 0xFF);

						// Each full source pixel can add up to 255 * 256 * 255 here, so these int
						// sums stay in range only while one output pixel covers about 128 full
						// source pixels or fewer. That holds for sources up to roughly 450 pixels
						// per side.
						total_red += aw * red;
						total_green += aw * green;
						total_blue += aw * blue;
					}
				}

				// When every covered pixel is transparent, the output pixel stays 0, fully
				// transparent black, and the divisions by zero are skipped.
				if (alphaWeight > 0) {
					total_alpha = alphaWeight / weight;
					total_red /= alphaWeight;
					total_green /= alphaWeight;
					total_blue /= alphaWeight;
				}

				aScaledPixels[x + y * 40] = (total_alpha << 24) | (total_red << 16)
						| (total_green << 8) | (total_blue);
			}
		}

		return Image.createRGBImage(aScaledPixels, 40, 40, true);
	}

	/**
	 * Nothing plays while sound is off. Otherwise sounds 1 to 5 are stopped so sound 0 plays
	 * alone.
	 */
	protected final void playSoundEffects() {
		if (SoundSettings.soundOn) {
			sound.stopSound(SoundManager.ID_GAME_LOST);
			sound.stopSound(SoundManager.ID_GAME_WON);
			sound.stopSound(SoundManager.ID_COLLECT);
			sound.stopSound(SoundManager.ID_JUMP);
			sound.stopSound(SoundManager.ID_PANDA_DEAD);

			sound.play(SoundManager.ID_CLICK);
		}
	}

	/**
	 * These setters are synchronized, like pointerPressed, because the timer thread and input
	 * events both change the state.
	 */
	protected synchronized final void setScreenState(int state) {
		this.screenState = state;
	}

	private synchronized void setCollisionState(int state) {
		this.collisionState = state;
	}

	private void drawItems(Graphics g) {
		if (items == null || items.isEmpty())
			return;

		for (int i = 0; i < items.size(); i++) {
			RisingEffect riser = (RisingEffect) items.elementAt(i);
			if (!riser.active)
				riser.animate(g);
			riser.drawRise(g);
		}

		// Purge old risers from the list (completed RisingEffect)
		for (int i = 0; i < items.size(); i++) {
			RisingEffect riser = (RisingEffect) items.elementAt(i);
			if (riser.done)
				items.removeElementAt(i);
		}
	}

	private void removeCollectedItems() {
		if (items == null || items.isEmpty())
			return;

		for (int i = 0; i < items.size(); i++) {
			RisingEffect riser = (RisingEffect) items.elementAt(i);
			if (riser.done)
				items.removeElementAt(i);
		}
	}

	/**
	 * Checks the tile column at the player's right edge at three heights, 25 px apart. On the
	 * first solid tile it sets collisionState to 1 and scrolls the board by the overlap. Probes
	 * outside the map change nothing.
	 */
	private void checkWallCollision() {
		int cachedTile, row, col, deltaX, playerX, width = 17;

		if (player != null && board != null) {

			// Effectively add 1 pixel to the player size for relaxed fits
			playerX = player.posX + 1;

			// The column at the right edge of the sprite
			col = (playerX + width - ScrollingTileMap.scrollX) / 40;

			// Calculate the rows based on the sprite
			int[] spriteRows = new int[] {
					(player.posY + 25 - ScrollingTileMap.scrollY) / 40,
					(player.posY - ScrollingTileMap.scrollY) / 40,
					(player.posY - 25 - ScrollingTileMap.scrollY) / 40 };

			for (int i = 0, len = spriteRows.length; i < len; i++) {
				row = spriteRows[i];

				if ((row >= 0 && row < ScrollingTileMap.rowCount)
						&& (col >= 0 && col < ScrollingTileMap.columnCount)) {

					cachedTile = board.tileLayer.getCell(col, row);

					if (cachedTile > 0) {
						setCollisionState(1);
						// The overlap is the sprite's right edge, posX + 17, minus the screen x of
						// the hit tile column.
						deltaX = (player.posX + width) - ScrollingTileMap.tileToScreenX(col);
						board.scrollHorizontally(deltaX);
						break;
					} else {
						setCollisionState(0);
					}
				}
			}
		}
	}

	/**
	 * Paints the screen of the current game state.
	 */
	protected final void paint(Graphics g) {
		if (wrongSize) {
			g.setFont(GameText.bodyFont);
			// Drawing the background for not supported Message
			g.setColor(0);
			g.fillRect(0, 0, getWidth(), getHeight());

			g.setColor(255, 255, 255);
			g.drawString("Not supported in this mode", this.getWidth() / 2,
					(this.getHeight() / 2 - GameText.bodyFont.getHeight()), Graphics.TOP | Graphics.HCENTER);

			g.drawString("Please turn into Normal mode", this.getWidth() / 2, (this.getHeight() / 2),
					Graphics.TOP | Graphics.HCENTER);
			return;
		}
		// State -1 is set when leaving for the menu. Nothing is drawn then.
		if (screenState == -1) {
			return;
		}

		g.setFont(GameText.headerFont);
		g.setColor(255, 255, 255);
		// All drawing assumes a 240x320 screen with its center at 120, 160.
		g.fillRect(0, 0, 240, 320);

		// Backgrounds repeat every three levels: 1, 4 and 7 use background1, 2, 5 and 8 use
		// background2, and 3, 6 and 9 use background3.
		if (currentLevel == 2 || currentLevel == 5 || currentLevel == 8) {
			g.drawImage(ImageLoader.background2, 120, 160,
					Graphics.VCENTER | Graphics.HCENTER);
		} else if (currentLevel == 3 || currentLevel == 6 || currentLevel == 9) {
			g.drawImage(ImageLoader.background3, 120, 160,
					Graphics.VCENTER | Graphics.HCENTER);
		} else {
			g.drawImage(ImageLoader.background1, 120, 160,
					Graphics.VCENTER | Graphics.HCENTER);
		}

		if (screenState == 0) {
			// Drawing the board
			if (board != null)
				board.paint(g);
			g.drawImage(ImageLoader.transparentImage, 120, 160,
					Graphics.VCENTER | Graphics.HCENTER);

			if (Panda.state == Panda.STATE_DEAD) {
				g.drawImage(ImageLoader.pauseDeadText, 120, 60,
						Graphics.VCENTER | Graphics.HCENTER);
			}

			// Drawing Tap To Start Text
			g.drawImage(ImageLoader.tapText, 120, 160, Graphics.VCENTER | Graphics.HCENTER);

			return;
		} else if (screenState == 2) {
			if (board != null)
				board.paint(g); // Drawing the board

			// Paint The Menu
			g.drawImage(ImageLoader.transparentImage, 120, 160,
					Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(ImageLoader.menuBackground, 120, 160,
					Graphics.VCENTER | Graphics.HCENTER);
			AdManager.setBounds(240, 320, 0, 320);
			AdManager.setBackgroundColor(52479);
			AdManager.paintTopAd(g);
			AdManager.paintBottomAd(g);

			g.drawImage(ImageLoader.pauseText, 120, 91, Graphics.VCENTER | Graphics.HCENTER);

			// Buttons are centered at 120 and at 120 ± (buttonWidth + gap). The hit boxes in
			// pointerReleased assume exactly these centers.
			g.drawImage(ImageLoader.playButton, 120 - (buttonWidth) - gap,
					160, Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(ImageLoader.homeButton, 120, 160, Graphics.VCENTER | Graphics.HCENTER);

			if (SoundSettings.soundOn) {
				g.drawImage(ImageLoader.soundOnButton, 120 + (buttonWidth) + gap,
						160, Graphics.VCENTER | Graphics.HCENTER);
			} else {
				g.drawImage(ImageLoader.soundOffButton, 120 + (buttonWidth) + gap,
						160, Graphics.VCENTER | Graphics.HCENTER);
			}

			return;
		} else if (screenState == 3) {
			if (board != null)
				board.paint(g); // Drawing the board

			g.drawImage(ImageLoader.transparentImage, 120, 160,
					Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(ImageLoader.menuBackground, 120, 160,
					Graphics.VCENTER | Graphics.HCENTER);
			AdManager.setBounds(240, 320, 0, 320);
			AdManager.setBackgroundColor(52479);
			AdManager.paintTopAd(g);
			AdManager.paintBottomAd(g);

			g.drawImage(ImageLoader.levelCompleteText, 120, 91, Graphics.VCENTER | Graphics.HCENTER);

			g.setColor(0);
			g.setFont(GameText.defaultFont);

			// Values start after the width of "TotalScore", the widest label, so all the colons
			// line up.
			int scoreHeight = g.getFont().getHeight();
			String hScore = "Highscore";
			String tScore = "TotalScore";
			int scorePosX = g.getFont().stringWidth(tScore);

			g.drawString(hScore, 50, 111, Graphics.TOP | Graphics.LEFT);
			g.drawString(" : " + highScore, 50 + scorePosX, 111, Graphics.TOP | Graphics.LEFT);

			g.drawString("Score", 50, 111 + scoreHeight, Graphics.TOP | Graphics.LEFT);
			g.drawString(" : " + score, 50 + scorePosX, 111 + scoreHeight, Graphics.TOP | Graphics.LEFT);

			g.drawString("Bonus", 50, 111 + (scoreHeight * 2), Graphics.TOP | Graphics.LEFT);
			g.drawString(" : " + bonus, 50 + scorePosX, 111 + (scoreHeight * 2), Graphics.TOP | Graphics.LEFT);

			g.drawString(tScore, 50, 111 + (scoreHeight * 3), Graphics.TOP | Graphics.LEFT);
			g.drawString(" : " + totalScore, 50 + scorePosX, 111 + (scoreHeight * 3), Graphics.TOP | Graphics.LEFT);

			// highScore was read in initLevel, before this run's total was stored. That lets this
			// comparison show the new record badge.
			if (totalScore > highScore) {

				// The frame counter runs 1..5 on frame 0 and 6..10 on frame 1, then wraps to 0 and
				// is incremented back to 1. Each frame therefore shows for five paints.
				if (animFrame >= 0 && animFrame <= 5) {
					newRecordSprite.setFrame(0);
				} else if (animFrame >= 6 && animFrame <= 10) {
					newRecordSprite.setFrame(1);
					if (animFrame == 10) {
						animFrame = 0;
					}
				}

				int totalScoreWidth = g.getFont().stringWidth(" : " + totalScore);

				newRecordSprite.setRefPixelPosition(50 + scorePosX + totalScoreWidth + 6, 111 + (scoreHeight * 3));
				newRecordSprite.paint(g);

				animFrame++;
			}

			// draw buttons
			g.drawImage(ImageLoader.nextButton, 120 - (buttonWidth) - gap, bottomRowY,
					Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(ImageLoader.retryButton, 120, bottomRowY, Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(ImageLoader.homeButton, 120 + (buttonWidth) + gap, bottomRowY,
					Graphics.VCENTER | Graphics.HCENTER);

			return;
		} else if (screenState == 5) {
			if (board != null)
				board.paint(g); // Drawing the board

			g.drawImage(ImageLoader.transparentImage, 120, 160,
					Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(ImageLoader.menuBackground, 120, 160,
					Graphics.VCENTER | Graphics.HCENTER);
			AdManager.setBounds(240, 320, 0, 320);
			AdManager.setBackgroundColor(52479);
			AdManager.paintTopAd(g);
			AdManager.paintBottomAd(g);

			g.drawImage(ImageLoader.gameCompleteText, 120, 91, Graphics.VCENTER | Graphics.HCENTER);

			g.setColor(0);
			g.setFont(GameText.defaultFont);

			int scoreHeight = g.getFont().getHeight();
			String hScore = "Highscore";
			String tScore = "TotalScore";
			int scorePosX = g.getFont().stringWidth(tScore);

			g.drawString(hScore, 50, 116, Graphics.TOP | Graphics.LEFT);
			g.drawString(" : " + highScore, 50 + scorePosX, 116, Graphics.TOP | Graphics.LEFT);

			g.drawString("Score", 50, 116 + scoreHeight, Graphics.TOP | Graphics.LEFT);
			g.drawString(" : " + score, 50 + scorePosX, 116 + scoreHeight, Graphics.TOP | Graphics.LEFT);

			g.drawString("Bonus", 50, 116 + (scoreHeight * 2), Graphics.TOP | Graphics.LEFT);
			g.drawString(" : " + bonus, 50 + scorePosX, 116 + (scoreHeight * 2), Graphics.TOP | Graphics.LEFT);

			g.drawString(tScore, 50, 116 + (scoreHeight * 3), Graphics.TOP | Graphics.LEFT);
			g.drawString(" : " + totalScore, 50 + scorePosX, 116 + (scoreHeight * 3), Graphics.TOP | Graphics.LEFT);

			if (totalScore > highScore) {

				if (animFrame >= 0 && animFrame <= 5) {
					newRecordSprite.setFrame(0);
				} else if (animFrame >= 6 && animFrame <= 10) {
					newRecordSprite.setFrame(1);
					if (animFrame == 10) {
						animFrame = 0;
					}
				}

				int totalScoreWidth = g.getFont().stringWidth(" : " + totalScore);

				newRecordSprite.setRefPixelPosition(50 + scorePosX + totalScoreWidth + 6, 116 + (scoreHeight * 3));
				newRecordSprite.paint(g);

				animFrame++;
			}

			// draw buttons
			g.drawImage(ImageLoader.retryButton, 120 - (buttonWidth / 2) - gap, bottomRowY,
					Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(ImageLoader.homeButton, 120 + (buttonWidth / 2) + gap, bottomRowY,
					Graphics.VCENTER | Graphics.HCENTER);

			return;
		} else if (screenState == 4) {
			if (board != null)
				board.paint(g); // Drawing the board

			g.drawImage(ImageLoader.transparentImage, 120, 160,
					Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(ImageLoader.menuBackground, 120, 160,
					Graphics.VCENTER | Graphics.HCENTER);
			AdManager.setBounds(240, 320, 0, 320);
			AdManager.setBackgroundColor(52479);
			AdManager.paintTopAd(g);
			AdManager.paintBottomAd(g);

			g.drawImage(ImageLoader.levelFailText, 120, 93, Graphics.VCENTER | Graphics.HCENTER);

			g.setColor(0);
			g.setFont(GameText.defaultFont);

			int scoreHeight = g.getFont().getHeight();
			String hScore = "Highscore";
			// Only two rows are shown here, so the values line up after "Highscore".
			int hScorePosX = g.getFont().stringWidth(hScore);

			g.drawString(hScore, 50, 121, Graphics.TOP | Graphics.LEFT);
			g.drawString(" : " + highScore, 50 + hScorePosX, 121, Graphics.TOP | Graphics.LEFT);

			g.drawString("Score", 50, 121 + scoreHeight, Graphics.TOP | Graphics.LEFT);
			g.drawString(" : " + score, 50 + hScorePosX, 121 + scoreHeight, Graphics.TOP | Graphics.LEFT);

			// draw buttons
			g.drawImage(ImageLoader.retryButton, 120 - (buttonWidth / 2) - gap,
					middleRowY, Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(ImageLoader.homeButton, 120 + (buttonWidth / 2) + gap, middleRowY,
					Graphics.VCENTER | Graphics.HCENTER);

			return;
		} else if (screenState == 1) {
			// In STATE_AIR_DOWN, the player walks right 4 px per paint until column
			// LevelLoader.stopColumn. Between that column and levelWidth, canMove is cleared.
			if (player != null && Panda.state != Panda.STATE_DEAD) {
				// Updating player state
				if (player.canMove) {
					int pandaColumn = player.getColumn();
					if (Panda.state == Panda.STATE_AIR_DOWN && pandaColumn < LevelLoader.stopColumn) {
						player.posX += 4;
					}
					if (pandaColumn >= LevelLoader.stopColumn && pandaColumn < LevelLoader.levelWidth) {
						player.canMove = false;
					}
				}
			}

			if (player != null && Panda.state != Panda.STATE_DEAD) {
				player.updatePhase(Panda.state);

				if (player != null && items != null && !items.isEmpty()) {
					for (int i = 0; i < items.size(); i++) {
						RisingEffect riser = (RisingEffect) items.elementAt(i);
						// Setting active makes each coin count only once; inactive risers are the
						// ones still waiting to be collected.
						if (!riser.active) {
							// collision
							if (player.collidesWith(riser, false)) {
								riser.active = true;
								collectedCount++;
								// The score is recomputed from the count, not added to: 7 coins
								// give 700.
								score = 100 * collectedCount;
							}
						}
					}
				}
			}

			if (board != null && player != null && Panda.state != Panda.STATE_DEAD) {
				// Auto-scrolling stops once ScrollingTileMap.reachedMinX is set.
				if (!ScrollingTileMap.reachedMinX) {
					board.autoScroll();
				}

				board.paint(g);
			}

			AdManager.setBounds(240, 320, 0, 320);
			AdManager.setBackgroundColor(52479);
			AdManager.paintTopAd(g);

			g.setFont(GameText.defaultFont);
			g.setColor(0x000000);

			g.drawImage(ImageLoader.lifeImage, 0, 25, Graphics.TOP | Graphics.LEFT);

			g.drawString(" x " + lives, 20, 35, Graphics.TOP | Graphics.LEFT);
			g.drawString("Score : " + score, 238, 30, Graphics.TOP | Graphics.RIGHT);
			g.drawString("Level : " + currentLevel, 238, 318,
					Graphics.RIGHT | Graphics.BOTTOM);

			removeCollectedItems();

			// position flag near the end of the level
			if (player.getColumn() >= LevelLoader.levelWidth - 9) {
				// The flag's x is the left edge of column levelWidth, where crossing ends the
				// level.
				int flagX = (LevelLoader.levelWidth * 40) + ScrollingTileMap.scrollX;
				// With VCENTER, subtracting half the image height puts the flag's bottom on the
				// top of the last row.
				int flagY = ((ScrollingTileMap.rowCount - 1) * 40) + ScrollingTileMap.scrollY
						- ImageLoader.flagImage.getHeight() / 2;
				g.drawImage(ImageLoader.flagImage, flagX, flagY, Graphics.VCENTER | Graphics.HCENTER);
			}
			if (player != null) {

				player.drawPanda(g, frameCount);

				int state = Panda.state;
				if (player != null && board != null)
					switch (state) {
						case Panda.STATE_IDLE:
						case Panda.STATE_AIR_DOWN:
							if (player != null && board != null) {

								int playerY, cachedRow, height = 30, previewY;

								int cachedTile = 0, col, row;

								playerY = player.posY;

								// On each edge
								int[] spriteCols = new int[] { (player.posX + 6 - ScrollingTileMap.scrollX) / 40,
										(player.posX - 12 - ScrollingTileMap.scrollX) / 40 };

								// The row directly below
								cachedRow = (playerY + height + 2 - ScrollingTileMap.scrollY) / 40;

								for (int i = 0; i <= 1; i++) {
									col = spriteCols[i];
									row = cachedRow;

									if ((row >= 0 && row < ScrollingTileMap.rowCount)
											&& (col >= 0 && col < ScrollingTileMap.columnCount)) {

										cachedTile = board.tileLayer.getCell(col, row);

										// Collision
										if (cachedTile > 0) {

											player.setState(Panda.STATE_IDLE);
											player.jumpTicks = 0;

											// previewY is the distance from the feet, 30 px below
											// posY, down to the top of the hit tile. Adding it
											// puts the player on the tile.
											previewY = ScrollingTileMap.tileToScreenY(row)
													- (playerY + height);

											// When landing would put the player at y 265 or lower,
											// the board scrolls instead, so the player stays on
											// screen.
											if ((player.posY + previewY) >= 265) {
												board.scrollVertically(previewY);
											} else {
												player.posY += previewY;
											}

											player.setRefPixelPosition(player.posX, player.posY);

											// Nothing else to process here
											break;
										}
									}
								}

								// cachedTile stays 0 when both probes are off the map or empty, so
								// the player falls.
								if (cachedTile == 0) {
									player.setState(Panda.STATE_AIR_DOWN);
								}

							}

							checkWallCollision();
							break;
						case Panda.STATE_AIR_UP:
							// The wall check runs before the ceiling probe in this state, and
							// after the floor probe in STATE_IDLE and STATE_AIR_DOWN.
							checkWallCollision();
							if (player != null && board != null) {

								int playerY, cachedRow, height = 30, previewY;

								int cachedTile, col, row;

								playerY = player.posY;

								// On each edge
								int[] spriteCols = new int[] {
										(player.posX + 16 - ScrollingTileMap.scrollX) / 40,
										(player.posX - 16 - ScrollingTileMap.scrollX) / 40 };

								// The row directly above
								cachedRow = (playerY - height - ScrollingTileMap.scrollY) / 40;

								for (int i = 0; i <= 1; i++) {
									col = spriteCols[i];
									row = cachedRow;

									if ((row >= 0 && row < ScrollingTileMap.rowCount)
											&& (col >= 0 && col < ScrollingTileMap.columnCount)) {

										cachedTile = board.tileLayer.getCell(col, row);

										// Collision
										if (cachedTile > 0) {
											player.setState(Panda.STATE_AIR_DOWN);

											// This moves the player so the head, 30 px above posY,
											// sits at the bottom edge of the tile above. Near the
											// top of the screen, y 40 or above, the board scrolls
											// instead.
											previewY = ScrollingTileMap.tileToScreenY(row) + 40 - (playerY - height);

											if (player.posY + previewY <= 40) {
												board.scrollVertically(previewY);
											} else {
												player.posY += previewY;
											}

											player.setRefPixelPosition(player.posX, player.posY);

											// Nothing else to process here
											break;
										}
									}
								}
							}
							break;
						default:
					}
			}

			drawItems(g);

			g.drawImage(ImageLoader.pauseButton, 0, 320, Graphics.BOTTOM | Graphics.LEFT); // Bottom

			++frameCount;

			// levelDone makes this run once per level, so the save, the bonus and the sound happen
			// only once. Crossing column levelWidth ends the level.
			if (!levelDone && player != null && Panda.state != Panda.STATE_DEAD
					&& player.getColumn() >= LevelLoader.levelWidth) {
				if (currentLevel < 9) {
					// Levels are 1-based, so index currentLevel is the entry after the current
					// level, while values uses currentLevel - 1 for the current one.
					GameSettings.flags[currentLevel] = true;
				}

					if (this.lives > 1) {
						// Every life beyond the first is worth 1000: 3 lives give 2000 and 1 life
						// gives 0. The lives > 1 test also keeps the bonus from going negative at
						// 0 lives.
						bonus = (lives - 1) * 1000;
					} else {
						bonus = 0;
					}

					// For example, 12 coins (1200) with 3 lives give 1200 + 2000 = 3200. This is
					// what the result screens show as TotalScore.
					totalScore = score + bonus;

					if (currentLevel - 1 >= 0 && totalScore > GameSettings.values[currentLevel - 1])
						GameSettings.values[currentLevel - 1] = totalScore;

					progress.saveSettings(true, currentLevel, GameSettings.flags, GameSettings.values);
					player.canMove = true;
					levelDone = true;

					if (currentLevel == 9) {
						gameWon = true;
					}

					sound.play(SoundManager.ID_GAME_WON);
			}

			// outOfLives keeps the fail screen and its sound from being triggered again on later
			// paints.
			if (!outOfLives && player != null && Panda.state == Panda.STATE_DEAD && lives == 0) {
				outOfLives = true;
				setScreenState(4);
				sound.play(SoundManager.ID_GAME_LOST);
			}

			// Show the result screen a while after the level is done
			if (levelDone && player != null && Panda.state != Panda.STATE_DEAD) {
				resultTimer++;
				// The result screen appears 60 paints after the level is done, and only while the
				// player is not in STATE_DEAD.
				if (resultTimer >= 60) {
					if (!gameWon) {
						setScreenState(3);
					} else if (gameWon) {
						setScreenState(5);
					}

					resultTimer = 0;
				}
			}
			return;
		}
	}

	/**
	 * Adjusts the screen on the resize request of the g. canvas generated either by
	 * the application on invoking or by the user.This request happens when user
	 * requests to lock the screen or when there should be any shift in the screen
	 * should take place
	 */
	protected final void sizeChanged(int w, int h) {
		// The screen is flagged only when the width is not 240 and the height is also not 320.
		// paint then shows only the message.
		if (w != 240 && h != 320) {
			wrongSize = true;
		} else {
			wrongSize = false;
		}
	}

	private void returnToMenu() {
		System.gc();

		menu.start();
		this.repaint();
	}

	/**
	 * On pressing the pointer on the screen of the device this method will be
	 * called.This triggers the user events called from the user's input on the
	 * screen.
	 * 
	 * @param screenX
	 *            - x coord of the pressed point
	 * @param screenY
	 *            - y coord of the pressed point
	 */
	protected synchronized final void pointerPressed(int screenX, int screenY) {
		if (screenState == -1)
			return;

		// A touch counts as a jump only outside the pause button and below the top ad strip.
		if (screenState == 1) {
			// Touch outside the pause button and the top ad = jump
			if ((screenX <= 0
					|| screenX >= ImageLoader.pauseButton.getWidth() || screenY <= 320
							- ImageLoader.pauseButton.getHeight() || screenY >= 320)
					&& (screenY <= 0 || screenY >= AdManager.topAdHeight())) {
				// Jumps are allowed only while idle or rising, not during a high jump, and not
				// while player.canMove is set.
				if ((Panda.state == Panda.STATE_AIR_UP || Panda.state == Panda.STATE_IDLE) && !player.highJump
						&& !player.canMove) {
					player.setState(Panda.STATE_AIR_UP);
					player.triggerHighJump(Panda.state);

					Panda.airTicks = 0;

					if (player.highJump) {
						sound.play(SoundManager.ID_JUMP);
					} else {
						sound.play(SoundManager.ID_COLLECT);
					}
				}
			}

			// An ad is only marked on press. pointerReleased opens it, and marking one ad clears
			// the other.
			if (screenY > 0 && screenY < AdManager.topAdHeight()) {
				if (AdManager.hasTopAd()) {
					AdManager.setTopAdPressed(true);
					AdManager.setBottomAdPressed(false);

					this.repaint();
				}
			}
		} else if (screenState != 0) {
			// list of action buttons
			if (screenY > 0 && screenY < AdManager.topAdHeight()) {
				if (AdManager.hasTopAd()) {
					AdManager.setTopAdPressed(true);
					AdManager.setBottomAdPressed(false);

					this.repaint();
				}
			} else if (screenY > 320 - AdManager.bottomAdHeight() && screenY < 320
					&& AdManager.hasBottomAd()) {
				AdManager.setBottomAdPressed(true);
				AdManager.setTopAdPressed(false);

				this.repaint();
			}
		}
	}

	/**
	 * On releasing the pointer on the screen of the device after press this method
	 * will be called.This triggers the user events called from the user's input on
	 * the screen.
	 * 
	 * @param screenX
	 *            - x coord of the released point
	 * @param screenY
	 *            - y coord of the released point
	 */
	protected final void pointerReleased(int screenX, int screenY) {
		if (screenState == 0) {
			// Any point to release on screen = play
			if (screenX > 0 && screenY > 0) {

				// After a death, the level is rebuilt with initLevel alone, so lives are kept.
				// restartGame is the path that resets them to 3.
				if (Panda.state == Panda.STATE_DEAD) {
					initLevel();
					Panda.state = Panda.STATE_AIR_DOWN;
				}

				setScreenState(1);
				return;
			}
		} else if (screenState == 1) {
			if ((screenX > 0
					&& screenX < ImageLoader.pauseButton.getWidth() && screenY > 320
							- ImageLoader.pauseButton.getHeight() && screenY < 320)) {
				// Touch = Pause in Game
				setScreenState(2);
				playSoundEffects();
				return;
			} else {
				// A pressed top ad is opened on release
				if (AdManager.topAdPressed) {
					AdManager.openTopAd();
					AdManager.setTopAdPressed(false);

					this.repaint();
					return;
				}
			}
		} else if (screenState == 2) { // pause menu
			// This hit box spans the left button drawn centered at 120 - buttonWidth - gap, from
			// 1.5 to 0.5 button widths left of center, minus gap. The paint positions and these
			// tests must change together.
			if ((screenX > (120 - (buttonWidth / 2)
					- (buttonWidth) - gap))
					&& (screenX < 120 - (buttonWidth / 2) - gap)
					&& (screenY > 160 - (buttonHeight / 2))
					&& (screenY < 160 + (buttonHeight / 2))) {
				// Menu Screen, resume
				setScreenState(1);
				playSoundEffects();
				return;
			} else if ((screenX > 120 - (buttonWidth / 2))
					&& (screenX < 120 + (buttonWidth / 2))
					&& (screenY > 160 - (buttonHeight / 2))
					&& (screenY < 160 + (buttonHeight / 2))) {
				// State -1 is set first, so paint draws nothing and touches are ignored while the
				// menu takes over.
				setScreenState(-1);
				stopTimer();

				returnToMenu();

				playSoundEffects();

				return;
			} else if ((screenX > 120 + (buttonWidth / 2) + gap)
					&& (screenX < 120 + (buttonWidth / 2) + (buttonWidth) + gap)
					&& (screenY > 160 - (buttonHeight / 2))
					&& (screenY < 160 + (buttonHeight / 2))) {
				// Sound on/off
				toggleSound();

				// This runs after the toggle, so the click sounds only if sound is now on.
				playSoundEffects();
				return;
			} else if (AdManager.topAdPressed) {
				AdManager.openTopAd();
				AdManager.setTopAdPressed(false);

				this.repaint();

				return;
			} else if (AdManager.bottomAdPressed) {
				AdManager.openBottomAd();
				AdManager.setBottomAdPressed(false);

				this.repaint();

				return;
			}

		} else if (screenState == 3) {
			if ((screenX > 120 - (buttonWidth / 2)
					- (buttonWidth) - gap)
					&& (screenX < 120 - (buttonWidth / 2) - gap)
					&& (screenY > bottomRowY - (buttonHeight / 2))
					&& (screenY < bottomRowY + (buttonHeight / 2))) {
				// Next Button, go to the next level

				if (currentLevel < 9) {
					currentLevel++;
					restartGame();

					playSoundEffects();

					return;
				}
			} else if ((screenX > 120 - (buttonWidth / 2))
					&& (screenX < 120 + (buttonWidth / 2))
					&& (screenY > bottomRowY - (buttonHeight / 2))
					&& (screenY < bottomRowY + (buttonHeight / 2))) {
				// Retry Button, restart

				restartGame();
				playSoundEffects();

				return;
			} else if ((screenX > 120 + (buttonWidth / 2) + gap)
					&& (screenX < 120 + (buttonWidth / 2) + (buttonWidth) + gap)
					&& (screenY > bottomRowY - (buttonHeight / 2))
					&& (screenY < bottomRowY + (buttonHeight / 2))) {
				// Home Button => go to Menu
				setScreenState(-1);
				stopTimer();

				// Going back to the menu
				returnToMenu();

				playSoundEffects();

				return;
			} else if (AdManager.topAdPressed) {
				AdManager.openTopAd();
				AdManager.setTopAdPressed(false);

				this.repaint();

				return;
			} else if (AdManager.bottomAdPressed) {
				AdManager.openBottomAd();
				AdManager.setBottomAdPressed(false);

				this.repaint();

				return;
			}
		} else if (screenState == 4) {
			// The two buttons here are centered at 120 ± (buttonWidth / 2 + gap), matching the
			// positions drawn in paint.
			if ((screenX > 120 - (buttonWidth) - gap)
					&& (screenX < 120 - (gap))
					&& (screenY > middleRowY - (buttonHeight / 2))
					&& (screenY < middleRowY + (buttonHeight / 2))) {
				// Retry Button, restart
				restartGame();
				playSoundEffects();

				return;
			} else if ((screenX > 120 + gap)
					&& (screenX < 120 + (buttonWidth) + gap)
					&& (screenY > middleRowY - (buttonHeight / 2))
					&& (screenY < middleRowY + (buttonHeight / 2))) {
				// Home Button => go to Menu
				setScreenState(-1);
				stopTimer();

				playSoundEffects();

				// Going back to the menu
				returnToMenu();
				return;
			} else if (AdManager.topAdPressed) {
				AdManager.openTopAd();
				AdManager.setTopAdPressed(false);

				this.repaint();

				return;
			} else if (AdManager.bottomAdPressed) {
				AdManager.openBottomAd();
				AdManager.setBottomAdPressed(false);

				this.repaint();

				return;
			}
		} else if (screenState == 5) {
			if ((screenX > 120 - (buttonWidth) - gap)
					&& (screenX < 120 - (gap))
					&& (screenY > bottomRowY - (buttonHeight / 2))
					&& (screenY < bottomRowY + (buttonHeight / 2))) {
				// Retry Button, restart
				restartGame();

				playSoundEffects();

				return;
			} else if ((screenX > 120 + gap)
					&& (screenX < 120 + (buttonWidth) + gap)
					&& (screenY > bottomRowY - (buttonHeight / 2))
					&& (screenY < bottomRowY + (buttonHeight / 2))) {
				// Home Button => go to Menu
				setScreenState(-1);
				stopTimer();

				// Going back to the menu
				returnToMenu();

				playSoundEffects();

				return;
			} else if (AdManager.topAdPressed) {
				AdManager.openTopAd();
				AdManager.setTopAdPressed(false);

				this.repaint();

				return;
			} else if (AdManager.bottomAdPressed) {
				AdManager.openBottomAd();
				AdManager.setBottomAdPressed(false);

				this.repaint();
			}
		}
	}

	/**
	 * Dragging of the pointer is carried out and the corresponding action is
	 * performed
	 * 
	 * @param screenX
	 *            - x coord of the dragged point
	 * @param screenY
	 *            - y coord of the dragged point
	 */
	protected final void pointerDragged(int screenX, int screenY) {
	}

	protected final void keyReleased(int keyCode) {
	}

	public final void startTimer() {
		// Only one timer runs at a time. startTimer does nothing while one exists.
		if (timer == null) {
			timer = new Timer();
			// The first tick comes after 100 ms, then one every tickMillis.
			timer.schedule(new GameRefreshTask(this), 100L, tickMillis);
		}
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			// A cancelled java.util.Timer cannot schedule again, so it is dropped and startTimer
			// builds a new one.
			timer = null;
		}
	}

	/**
	 * The timer stops while the canvas is hidden and restarts when it is shown, so no ticks run in
	 * the background.
	 */
	protected final void hideNotify() {
		stopTimer();
		super.hideNotify();
	}

	protected final void showNotify() {
		startTimer();
		super.showNotify();
	}

	public final void tickAds() {
		// With tickMillis 50 there are 20 ticks a second. The test requires adCounter above 500
		// and a multiple of 600, so requests go out at ticks 600, 1200, 1800 and so on, every 30
		// seconds.
		adCounter++;

		// First ads at 25 sec, update every 30 sec
		if (adCounter > 25 * (1000 / tickMillis) && ((adCounter % (30 * (1000 / tickMillis))) == 0)) {
			System.out.println("---In Gamecanvas Requesting for updated Ads----");
			AdManager.requestAds();
		}
	}
}
