/*
 * Runs a side-scrolling arcade game on a full-screen MIDP canvas. The constructor loads images,
 * sounds and the stored best score; once run() is started on a thread, it calls repaint every 25
 * ms, so paint() both draws the frame and advances the game. The game mode lives in the shared
 * static GameState.state, which keyPressed, hideNotify and paint all read and change.
 * menuSelection and slideOffset carry the highlighted item and the slide-in animation from one
 * call to the next. Pointer events go to a TouchController, which also holds the frame counter and
 * the drawing helpers used here, and each frame is drawn off-screen before being copied to the
 * screen.
 */
package ixroza;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas
extends Canvas
implements Runnable
{
	/**
	 * Kept so the canvas can end the application and hand addresses to the platform.
	 */
	private MIDlet midlet;
	/**
	 * Indexed by playSound: 0 from button.wav, 1 from birdflap.wav, 2 from collision.wav, 3 from
	 * gameover.wav.
	 */
	private Player sounds[];
	private TouchController painter = null;
	private Image back;
	private ScoreStore storage;
	/**
	 * Item highlighted for key navigation; its range depends on the state: 1 to 4 in the main
	 * menu, 1 to 2 on the pause and game-over boards.
	 */
	int menuSelection = 1;
	Image[] fontDigits;
	Image logo;
	Image pipeImages[];
	Image candyImages[];
	Image birdImages[];
	/**
	 * First index picks one of the six bird images, second picks its 0, 90, 180 or 270 degree
	 * rotation; paint uses it only while the bird falls.
	 */
	Image[][] birdFrames;
	Image backgrounds[];
	Image splash;
	Image playButtons[];
	Image highScoreButtons[];
	Image board;
	Image backButton;
	Image soundButtons[];
	Image aboutButton;
	Image aboutUs;
	Image helpBoard;
	Image retryButton;
	Image menuButton;
	Image bestScore;
	Image currentScore;
	Image gameOver;
	Image collisionBg;
	Image scoreLabel;
	Image scoreBox;
	Image touchHand;
	Image tapToPlay;
	Image pausedIcon;
	Image gamePaused;
	Image exitButton;
	Image buttonSelect;
	Image iconSelect;
	public Bird player;
	public Point[] pipes;
	public Particle[] particles;
	public Offset[] clouds;
	/**
	 * Candy position for the pipe with the same index; an x of -10 marks that candy as eaten until
	 * its pipe leaves the visible range.
	 */
	float[] candyX;
	float[] candyY;
	/**
	 * Set to -30 when a screen opens, then multiplied by 0.8, 0.75 or 0.77 each frame so items
	 * slide in toward 0; at 0.8 it passes -0.01 after about 36 frames.
	 */
	float slideOffset;
	int backgroundIndex;
	int score;
	int highScore;
	
	public GameCanvas(MIDlet midlet)
	{
		this.midlet = midlet;
		setFullScreenMode(true);
		GameState.canvasWidth = getWidth();
		GameState.canvasHeight = getHeight();
		GameState.screenWidth = GameState.canvasWidth;
		GameState.screenHeight = GameState.canvasHeight;
		// Starts at state 0, which paint shows first before moving on to the splash.
		GameState.state = 0;
		try
		{
			painter = new TouchController(this);
			storage = new ScoreStore();
			loadImages();
			loadSounds();
		}
		catch(Exception e)
		{
			// A failure during setup leaves the remaining fields null instead of ending the
			// application.
			return;
		}
	}

	private void loadImages()
	{
		try
		{
			logo = loadImage("logo.png");
			backgrounds = new Image[3];
			for(int k = 0; k < backgrounds.length; k++)
			{
				backgrounds[k] = loadImage("bg" + k + ".png");
			}
			// Sizes here fix the ranges that paint indexes with: frame / 4 % 6 for the bird image
			// and nextInt(5) for the pipe image.
			birdImages = new Image[6];
			birdFrames = new Image[6][4];
			// Rotated copies are built once at load so the falling animation does not create
			// images every frame.
			int[] transforms = new int[]{ Sprite.TRANS_NONE, Sprite.TRANS_ROT90, Sprite.TRANS_ROT180, Sprite.TRANS_ROT270 };
			for(int k = 0; k < birdImages.length; k++)
			{
				birdImages[k] = loadImage("Bird" + k + ".png");
				for(int i = 0; i < transforms.length; i++)
				{
					birdFrames[k][i] = transformImage(birdImages[k], transforms[i]);
				}
			}
			// Each missing image leaves a null slot, because loadImage returns null on failure.
			pipeImages = new Image[5];
			for(int k = 0; k < pipeImages.length; k++)
			{
				pipeImages[k] = loadImage("pipe" + k + ".png");
			}
			candyImages = new Image[7];
			for(int k = 0; k < candyImages.length; k++)
			{
				candyImages[k] = loadImage("candy" + k + ".png");
			}
			collisionBg = loadImage("collibg.png");
			splash = loadImage("splash.png");
			playButtons = new Image[2];
			playButtons[0] = loadImage("play-icon.png");
			playButtons[1] = loadImage("play.png");
			highScoreButtons = new Image[2];
			highScoreButtons[0] = loadImage("high-score.png");
			highScoreButtons[1] = loadImage("highscore-button.png");
			board = loadImage("board.png");
			backButton = loadImage("back.png");
			soundButtons = new Image[2];
			soundButtons[0] = loadImage("sound-on.png");
			soundButtons[1] = loadImage("sound-off.png");
			aboutButton = loadImage("about-btn.png");
			aboutUs = loadImage("about-us.png");
			helpBoard = loadImage("help-board.png");
			retryButton = loadImage("retry.png");
			menuButton = loadImage("menu.png");
			bestScore = loadImage("best-score.png");
			currentScore = loadImage("current-Score.png");
			gameOver = loadImage("game-over.png");
			scoreLabel = loadImage("score.png");
			scoreBox = loadImage("score-box.png");
			tapToPlay = loadImage("tap-to-play.png");
			touchHand = loadImage("touch-hand.png");
			pausedIcon = loadImage("paused-icon.png");
			gamePaused = loadImage("game-paused.png");
			exitButton = loadImage("exit.png");
			buttonSelect = loadImage("button_select.png");
			iconSelect = loadImage("icon_select.png");
			loadFontDigits();
			createSprites();
			// Slot 0 holds the best score; a stored 0 makes the store reset its scores.
			highScore = storage.readScore(0);
			if(highScore == 0)
			{
				storage.resetScores();
			}
			// Needs createSprites and the backgrounds loaded first, since reset touches player,
			// pipes, clouds and backgrounds[0].
			reset();
		}
		catch(Exception e)
		{
			return;
		}
	}

	private void loadFontDigits()
	{
		fontDigits = new Image[10];
		Image strip = loadImage("fontstrip.png");
		for(int k = 0; k < fontDigits.length; k++)
		{
			// Cuts the strip into ten equal columns with integer division; for a strip 100 pixels
			// wide, digit 3 starts at x 30 and is 10 pixels wide.
			fontDigits[k] = Image.createImage(strip, (k * strip.getWidth()) / fontDigits.length, 0, strip.getWidth() / fontDigits.length, strip.getHeight(), Sprite.TRANS_NONE);
		}
	}

	private void createSprites()
	{
		player = new Bird();
		// Three pipes are reused in a cycle, and each one carries the candy at the same index.
		pipes = new Point[3];
		candyX = new float[3];
		candyY = new float[3];
		for(int k = 0; k < pipes.length; k++)
		{
			pipes[k] = new Point();
			candyX[k] = 0.0f;
			candyY[k] = 0.0f;
		}
		// Particles are made once and reused.
		particles = new Particle[4];
		for(int k = 0; k < particles.length; k++)
		{
			particles[k] = new Particle(this);
		}
		clouds = new Offset[2];
		for(int k = 0; k < clouds.length; k++)
		{
			clouds[k] = new Offset();
		}
	}

	final void reset()
	{
		score = 0;
		backgroundIndex = GameState.random.nextInt(3);
		// The bird starts at x -0.4, y 0.
		player.reset(-0.4f, 0.0f, 0.0f);
		for(int k = 0; k < pipes.length; k++)
		{
			// Pipes start off screen to the right at x 1.25, 2.05 and 2.85, spaced 0.8 apart, with
			// a random height and one of five pipe images.
			pipes[k].setPosition(1.25f + k * 0.8f, GameState.randomOffset(-1.6f, -0.7f), GameState.random.nextInt(5));
		}
		for(int k = 0; k < clouds.length; k++)
		{
			// The second background copy sits one image width minus two pixels to the right, so
			// the two copies overlap slightly.
			clouds[k].value = 0.0f + k * TouchController.toNormalizedX(backgrounds[0].getWidth() - 2);
		}
	}

	private void loadSounds()
	{
		try
		{
			// If creating or preparing a player fails, the rest of the array stays null and the
			// method returns quietly.
			sounds = new Player[4];
			sounds[0] = Manager.createPlayer(getClass().getResourceAsStream("/button.wav"), "audio/x-wav");
			sounds[1] = Manager.createPlayer(getClass().getResourceAsStream("/birdflap.wav"), "audio/x-wav");
			sounds[2] = Manager.createPlayer(getClass().getResourceAsStream("/collision.wav"), "audio/x-wav");
			sounds[3] = Manager.createPlayer(getClass().getResourceAsStream("/gameover.wav"), "audio/x-wav");
			for(int k = 0; k < sounds.length; k++)
			{
				sounds[k].prefetch();
				sounds[k].realize();
			}
		}
		catch(MediaException e)
		{
			return;
		}
		catch(IOException e)
		{
			return;
		}
	}

	public final void playSound(int soundIndex)
	{
		// Asks for a garbage collection before each sound start.
		Runtime.getRuntime().gc();
		try
		{
			// A sound that is already playing is not restarted, and nothing plays while sound is
			// off.
			if(GameState.soundOn && sounds[soundIndex].getState() != Player.STARTED)
			{
				sounds[soundIndex].start();
			}
		}
		catch(MediaException e)
		{
			return;
		}
	}

	public final void stopSounds()
	{
		try
		{
			// Each player is stopped in turn; a MediaException skips any players after the one
			// that failed.
			for(int k = 0; k < sounds.length; k++)
			{
				sounds[k].stop();
			}
		}
		catch(MediaException e)
		{
			return;
		}
	}

	public final void pointerPressed(int x, int y)
	{
		// Codes 0, 1 and 2 tell the TouchController whether the pointer was pressed, dragged or
		// released.
		painter.handlePointer(0, x, y);
	}

	protected final void pointerDragged(int x, int y)
	{
		painter.handlePointer(1, x, y);
	}

	public final void pointerReleased(int x, int y)
	{
		painter.handlePointer(2, x, y);
	}

	public final void keyPressed(int keyCode)
	{
		// The soft key is matched on the raw key code; the menus use the mapped game action.
		int action = getGameAction(keyCode);
		// -7 is the right soft key
		switch(keyCode)
		{
		// After this switch changes the state, the switch below runs for the new state with the
		// same key.
		case -7:
			switch(GameState.state)
			{
			case GameState.MAIN_MENU:
				midlet.notifyDestroyed();
				break;
			// Pausing selects item 2, the resume button.
			case GameState.GAME_PLAY: slideOffset = -30.0f; GameState.state = GameState.GAME_PAUSE; menuSelection = 2;
				break;
			case GameState.GAME_ABOUT:
			case GameState.HIGH_SCORE: GameState.state = GameState.MAIN_MENU; slideOffset = -30.0f; menuSelection = 1;
				break;
			}
			break;
		}
		switch(GameState.state)
		{
		case GameState.MAIN_MENU:
			switch(action)
			{
			case UP:
				menuSelection--;
				// Wraps within 1 to 4: UP from 1 gives 4, DOWN from 4 gives 1.
				if(menuSelection <= 0)
				{
					menuSelection = 4;
				}
				break;
			case DOWN:
				menuSelection++;
				if(menuSelection > 4)
				{
					menuSelection = 1;
				}
				break;
			case FIRE:
				switch(menuSelection)
				{
				case 1:
					GameState.state = GameState.PLAYMENU;
					slideOffset = -30.0f;
					menuSelection = 2;
					break;
				case 2:
					slideOffset = -30.0f;
					menuSelection = 3;
					GameState.state = GameState.HIGH_SCORE;
					break;
				case 3:
					slideOffset = -30.0f;
					menuSelection = 3;
					GameState.state = GameState.GAME_ABOUT;
					break;
				case 4:
					// Item 4 only toggles sound and stays on the main menu.
					GameState.soundOn = !GameState.soundOn;
					break;
				}
				break;
			}
			break;
		case GameState.GAME_PLAY:
			if(action == UP)
			{
				// A jump replaces the bird's velocity with the fixed jump speed instead of adding
				// to it.
				player.velocity = Bird.jumpSpeed;
				playSound(0);
			}
			break;
		case GameState.PLAYMENU:
			if(action == FIRE)
			{
				menuSelection = 2;
				GameState.state = GameState.START_GAME;
				// The round is reset when leaving the help screen, before the tap-to-play screen
				// is shown.
				reset();
			}
			break;
		case GameState.GAME_OVER:
		case GameState.GAME_PAUSE:
			switch(action)
			{
			case LEFT:
				menuSelection--;
				if(menuSelection <= 0)
				{
					menuSelection = 2;
				}
				break;
			case RIGHT:
				menuSelection++;
				if(menuSelection > 2)
				{
					menuSelection = 1;
				}
				break;
			case FIRE:
				// Item 1 goes back to the main menu; item 2 leads to the help screen from game
				// over, or resumes play from pause.
				switch(menuSelection)
				{
				case 1:
					slideOffset = -30.0f;
					GameState.state = GameState.MAIN_MENU;
					break;
				case 2:
					if(GameState.state == GameState.GAME_OVER)
					{
						GameState.state = GameState.PLAYMENU;
						slideOffset = -30.0f;
					}
					else
					{
						GameState.state = GameState.GAME_PLAY;
					}
					break;
				}
				break;
			}
			break;
		case GameState.START_GAME:
			// Any key leaves the tap-to-play screen and starts play.
			GameState.state = GameState.GAME_PLAY;
			break;
		}
	}

	public final void paint(Graphics screen)
	{
		if(back == null)
		{
			// The back buffer is created once, sized from the canvas size read in the constructor.
			back = Image.createImage(GameState.canvasWidth, GameState.canvasHeight);
		}
		Graphics g = back.getGraphics();
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		// One tick per paint; it drives the splash timers, the animations and the score count-up.
		painter.frame++;
		// states: 0 logo, 2 splash, 3 main menu, 4 playing, 6 about, 7 help,
		// 8 game over, 9 falling, 10 tap to play, 11 paused, 12 high score
		switch(GameState.state)
		{
		case 0:
			painter.drawNormalized(g, logo, 0.0f, 0.0f);
			// The logo stays for about 80 repaints, then the splash follows for about 60 more.
			if(painter.frame > 80)
			{
				painter.frame = 0;
				GameState.state = 2;
			}
			break;
		case 2:
			painter.drawNormalized(g, splash, 0.0f, 0.0f);
			if(painter.frame > 60)
			{
				GameState.state = GameState.MAIN_MENU;
				painter.frame = 0;
				painter.collisionFrames = 0;
				slideOffset = -30.0f;
			}
			break;
		case GameState.MAIN_MENU:
			painter.drawNormalized(g, splash, 0.0f, 0.0f);
			// Each button slides in from a different side, because slideOffset is added to x or y
			// with either sign.
			painter.drawNormalized(g, playButtons[1], 0.05f, -slideOffset + 0.0f);
			painter.drawNormalized(g, highScoreButtons[1], -slideOffset + 0.05f, -0.25f);
			painter.drawNormalized(g, aboutButton, slideOffset + 0.05f, -0.5f);
			if(GameState.soundOn)
			{
				painter.drawNormalized(g, soundButtons[1], 0.05f, slideOffset + 0.0f - 0.75f);
			}
			else
			{
				painter.drawNormalized(g, soundButtons[0], 0.05f, slideOffset + 0.0f - 0.75f);
			}
			painter.drawNormalized(g, exitButton, 0.88f, slideOffset - 0.849f);

			for(int i = 0; i < 4; i++)
			{
				// The highlight is drawn only once the slide is nearly done, when slideOffset is
				// above -0.01.
				if(menuSelection == i + 1 && slideOffset > -0.01f)
				{
					painter.drawNormalized(g, buttonSelect, 0.05f, 0.0f - i * 0.25f);
				}
			}

			if(menuSelection == 5)
			{
				painter.drawNormalized(g, iconSelect, 0.88f, slideOffset - 0.849f);
			}
			if(slideOffset <= 0.0f)
			{
				slideOffset *= 0.8f;
			}
			break;

		case GameState.GAME_PLAY:
		case GameState.FALLING:
		case GameState.START_GAME:
			for(int i = 0; i < clouds.length; i++)
			{
				// A background copy is drawn only while its position is within half an image width
				// of the right edge.
				if(clouds[i].value < 1.0f + TouchController.toNormalizedX(backgrounds[0].getWidth()) * 0.5f)
				{
					painter.drawNormalized(g, backgrounds[backgroundIndex], clouds[i].value, 0.0f);
				}
			}

			for(int i = 0; i < pipes.length; i++)
			{
				if(pipes[i].x > -1.2f && pipes[i].x < 1.2f)
				{
					painter.drawNormalized(g, pipeImages[pipes[i].index], pipes[i].x, pipes[i].y);
					// The second pipe of a pair is drawn 1.3 pipe heights above the first, and the
					// candy sits halfway between them.
					float lowerPipeY = pipes[i].y + TouchController.toNormalizedY(pipeImages[pipes[i].index].getHeight()) * 1.3f;
					painter.drawNormalized(g, pipeImages[pipes[i].index], pipes[i].x, lowerPipeY);
					// An eaten candy keeps x -10, so it no longer follows its pipe; it is reset to
					// 0 when the pipe leaves the range between -1.2 and 1.2.
					if(candyX[i] > -10F)
					{
						candyX[i] = pipes[i].x;
					}
					candyY[i] = (lowerPipeY + pipes[i].y) / 2.0f;
					// A candy is collected when it overlaps the bird's radius of 0.04; each one
					// adds 1 to the score.
					if(TouchController.overlaps(candyX[i], candyY[i], 0.05f, 0.05f, player.x, player.y, 0.04f))
					{
						System.out.println("--------------- in candy");
						candyX[i] = -10F;
						playSound(2);
						score++;
					}
					else
					{
						// candyIndex runs 0 to 4 and i runs 0 to 2, so the index stays within 0 to
						// 6, matching the seven candy images.
						painter.drawNormalized(g, candyImages[i + painter.candyIndex], candyX[i], candyY[i]);
					}
				}
				else
				{
					candyX[i] = 0.0f;
				}
			}

			if(GameState.state != GameState.FALLING)
			{
				// Each bird image is held for 4 frames; while falling, the rotation also steps
				// every 8 frames.
				painter.drawNormalized(g, birdImages[painter.frame / 4 % birdImages.length], player.x, player.y);
			}
			else
			{
				painter.drawNormalized(g, birdFrames[painter.frame / 4 % birdImages.length][painter.frame / 8 % 4], player.x, player.y);
			}

			for(int i = 0; i < particles.length; i++)
			{
				if(particles[i].y > -1.2f && particles[i].y < 1.2f)
				{
					// While falling, the collision overlay is drawn once for each live particle.
					if(GameState.state == GameState.FALLING)
					{
						painter.collisionFrames++;
						painter.drawNormalized(g, collisionBg, 0.0f, 0.0f);
					}
					particles[i].x += particles[i].velX;
					// Particles drift under a small constant gravity and lose 0.002 life per
					// frame; below 0.1 they are parked at -100, outside the range checked above,
					// until spawned again.
					particles[i].velY -= 0.000504f;
					particles[i].y += particles[i].velY;
					particles[i].life -= 0.002f;
					if(particles[i].life < 0.1f)
					{
						particles[i].y = -100F;
						particles[i].x = -100F;
						particles[i].velY = 0.0f;
					}
				}
			}

			painter.drawNormalized(g, scoreLabel, -0.89f, 0.909f);
			painter.drawNormalized(g, scoreBox, -0.63f, 0.899f);
			painter.drawScore(g, score, -0.73f, 0.899f, 0);
			if(GameState.state == GameState.START_GAME)
			{
				// The bird is held at its start point until play begins.
				player.x = -0.4f;
				player.y = 0.0f;
				painter.drawNormalized(g, tapToPlay, 0.18f, 0.0f);
				// The hand bobs by |cos(frame × 5°)| × 0.3, which repeats every 36 frames.
				painter.drawNormalized(g, touchHand, 0.05f, -0.619f + Math.abs((float)Math.cos(Math.toRadians(painter.frame * 5))* 0.3f));
				painter.drawNormalized(g, birdImages[painter.frame / 4 % birdImages.length], player.x, player.y);
			}
			if(GameState.state == GameState.GAME_PLAY)
			{
				painter.drawNormalized(g, pausedIcon, 0.899f, -0.849f);
				if(menuSelection == 1)
				{
					painter.drawNormalized(g, iconSelect, 0.899f, -0.849f);
				}
				player.update();
				for(int i = 0; i < clouds.length; i++)
				{
					// The backgrounds scroll at the same 0.0125 per frame as the pipes.
					clouds[i].value += -0.0125f;
				}

				for(int i = 0; i < clouds.length; i++)
				{
					if(clouds[i].value < -1.0f - TouchController.toNormalizedX(backgrounds[0].getWidth()) * 0.5f)
					{
						// A background that has scrolled off to the left is moved to one image
						// width past the other copy, so the two copies tile without end.
						if(i > 0)
						{
							clouds[i].value = clouds[i - 1].value + TouchController.toNormalizedX(backgrounds[0].getWidth());
						}
						else
						{
							clouds[i].value = clouds[clouds.length - 1].value + TouchController.toNormalizedX(backgrounds[0].getWidth());
						}
					}
				}

				for(int i = 0; i < pipes.length; i++)
				{
					pipes[i].x += -0.0125f;
					// A pipe past -1.2 is placed 0.8 after the pipe before it in the cycle, with
					// pipe 0 placed after the last one, which keeps the spacing; candyIndex only
					// steps, from 0 up to 4 and back to 0, when pipe 0 is recycled.
					if(pipes[i].x < -1.2f)
					{
						if(i > 0)
						{
							pipes[i].setPosition(pipes[i - 1].x + 0.8f, GameState.randomOffset(-1.6f, -0.7f), GameState.random.nextInt(5));
						}
						else
						{
							if(painter.candyIndex < 4)
							{
								painter.candyIndex++;
							}
							else
							{
								painter.candyIndex = 0;
							}
							pipes[i].setPosition(pipes[pipes.length - 1].x + 0.8f, GameState.randomOffset(-1.6f, -0.7f), GameState.random.nextInt(5));
						}
					}
				}

				// extra hit box offsets for pipe types 3 and 4
				float pipe3Offsets[][] = {{ -0.099f, 0.099f, 0.099f, -0.099f }, {  0.29f,  0.579f, -0.169f, -0.51f  }};
				float pipe4Offsets[][] = {{ -0.079f, 0.079f, -0.079f           }, {  0.549f, -0.04f,  -0.549f     }};

				for(int i = 0; i < pipes.length; i++)
				{
					float yPos = pipes[i].y + TouchController.toNormalizedY(pipeImages[pipes[i].index].getHeight()) * 1.3f;
					float hitWidth = 0;
					// Pipe images 0 to 2 use 45% of the image width as the hit half-width, images
					// 3 and 4 use 20% and rely on the extra boxes below.
					if(pipes[i].index < 3)
					{
						hitWidth = TouchController.toNormalizedX(pipeImages[pipes[i].index].getWidth()) * 0.45f;
					}
					else
					{
						hitWidth = TouchController.toNormalizedX(pipeImages[pipes[i].index].getWidth()) * 0.2f;
					}
					float hitHeight = TouchController.toNormalizedY(pipeImages[pipes[i].index].getHeight()) * 0.5f;
					// A hit here only spawns particles and plays a sound; the state changes below
					// only when the bird drops below -1.
					if(TouchController.overlaps(pipes[i].x, pipes[i].y, hitWidth, hitHeight, player.x, player.y, 0.04f) || TouchController.overlaps(pipes[i].x, yPos, hitWidth, hitHeight, player.x, player.y, 0.04f))
					{
						painter.spawnParticles(player.x, player.y);
						playSound(2);
					}
					if(pipes[i].index == 3)
					{
						for(int o = 0; o < pipe3Offsets[0].length; o++)
						{
							if(TouchController.overlaps(pipes[i].x + pipe3Offsets[0][o], pipes[i].y + pipe3Offsets[1][o], 0.02f, 0.06f, player.x, player.y, 0.04f) || TouchController.overlaps(pipes[i].x + pipe3Offsets[0][o], yPos + pipe3Offsets[1][o], 0.02f, 0.06f, player.x, player.y, 0.04f))
							{
								painter.spawnParticles(player.x, player.y);
								playSound(2);
							}
						}

					}
					if(pipes[i].index == 4)
					{
						for(int o = 0; o < pipe4Offsets[0].length; o++)
						{
							if(TouchController.overlaps(pipes[i].x + pipe4Offsets[0][o], pipes[i].y + pipe4Offsets[1][o], 0.06f, 0.085f, player.x, player.y, 0.04f) || TouchController.overlaps(pipes[i].x + pipe4Offsets[0][o], yPos + pipe4Offsets[1][o], 0.06f, 0.085f, player.x, player.y, 0.04f))
							{
								painter.spawnParticles(player.x, player.y);
								playSound(2);
							}
						}

					}
				}

				// A new best is written to the store as soon as the score passes it, during play.
				if(score > highScore)
				{
					highScore = score;
					storage.writeScore(highScore, 0);
				}
				if(player.y < -1.0f)
				{
					GameState.state = GameState.FALLING;
				}
			}
			// When play ends here because y fell below -1, the bird is already under -0.95, so the
			// same frame moves straight on to game over.
			if(GameState.state == GameState.FALLING)
			{
				if(player.y > -0.95f)
				{
					player.y += player.velocity * 0.4f;
					player.velocity += player.gravity * 0.3f;
					// Rotates the shared static angle a little more each falling frame.
					Bird.angle += 4.12f;
				}
				else
				{
					slideOffset = -30.0f;
					GameState.state = GameState.GAME_OVER;
					// Clears the shown score so the game-over board counts up from 0.
					painter.shownScore = 0;
					playSound(3);
				}
			}
			break;
		case GameState.GAME_ABOUT:
		case GameState.HIGH_SCORE:
			painter.drawNormalized(g, backgrounds[0], 0.0f, 0.0f);
			// The board slides vertically while the about text slides in diagonally.
			painter.drawNormalized(g, board, 0.0f, slideOffset);
			if(GameState.state == GameState.GAME_ABOUT)
			{
				painter.drawNormalized(g, aboutUs, -slideOffset, -slideOffset);
			}
			if(GameState.state == GameState.HIGH_SCORE)
			{
				painter.drawNormalized(g, highScoreButtons[1], -slideOffset, 0.3f);
				painter.drawScore(g, highScore, -0.05f, -slideOffset, 0);
			}
			painter.drawNormalized(g, backButton, 0.9f, -slideOffset - 0.849f);
			// Draws the highlight for the current menuSelection; keyPressed sets 3 on these
			// screens, the back button.
			switch(menuSelection)
			{
			case 1:
				painter.drawNormalized(g, buttonSelect, -0.8f, slideOffset - 0.869f);
				break;
			case 2:
				painter.drawNormalized(g, buttonSelect, 0.0f, -slideOffset - 0.869f);
				break;
			case 3:
				painter.drawNormalized(g, iconSelect, 0.9f, -slideOffset - 0.849f);
				break;
			}
			if(slideOffset <= 0.0f)
			{
				slideOffset *= 0.75f;
			}
			break;
		case GameState.PLAYMENU:
			painter.drawNormalized(g, backgrounds[0], 0.0f, 0.0f);
			// The help board slides in diagonally, while the play button rises from below.
			painter.drawNormalized(g, helpBoard, slideOffset, -slideOffset);
			painter.drawNormalized(g, playButtons[1], 0.0f, slideOffset - 0.749f);
			switch(menuSelection)
			{
			case 1:
				painter.drawNormalized(g, buttonSelect, -0.8f, slideOffset - 0.869f);
				break;
			case 2:
				painter.drawNormalized(g, buttonSelect, 0.0f, -slideOffset - 0.749f);
				break;
			case 3:
				painter.drawNormalized(g, buttonSelect, 0.8f, -slideOffset - 0.869f);
				break;
			}
			if(slideOffset <= 0.0f)
			{
				slideOffset *= 0.75f;
			}
			break;
		case GameState.GAME_OVER:
			painter.drawNormalized(g, backgrounds[backgroundIndex], 0.0f, 0.0f);
			painter.drawNormalized(g, board, slideOffset + 0.0f, 0.0f);
			painter.drawNormalized(g, gameOver, 0.0f, -slideOffset + 0.4f);
			painter.drawNormalized(g, currentScore, slideOffset - 0.069f, 0.2f);
			// count the shown score up to the reached one
			if(slideOffset >= -0.001f)
			{
				if(painter.shownScore < score)
				{
					if(painter.frame % 3 == 0)
					{
						painter.shownScore++;
					}
				}
				else
				{
					painter.shownScore = score;
				}
			}
			painter.drawScore(g, painter.shownScore, -slideOffset + 0.31f, 0.19f, 0);
			painter.drawNormalized(g, bestScore, -slideOffset - 0.04f, -0.0f);
			painter.drawScore(g, highScore, slideOffset + 0.31f, -0.01f, 0);
			painter.drawNormalized(g, menuButton, slideOffset - 0.28f, slideOffset - 0.349f);
			painter.drawNormalized(g, retryButton, -slideOffset + 0.399f, slideOffset - 0.349f);
			switch(menuSelection)
			{
			case 1:
				painter.drawNormalized(g, iconSelect, slideOffset - 0.28f, slideOffset - 0.349f);
				break;
			case 2:
				painter.drawNormalized(g, iconSelect, -slideOffset + 0.399f, slideOffset - 0.349f);
				break;
			}
			// Unlike the menus, this decay runs every frame without checking the sign.
			slideOffset *= 0.77f;
			break;
		case GameState.GAME_PAUSE:
			painter.drawNormalized(g, backgrounds[backgroundIndex], 0.0f, 0.0f);
			painter.drawNormalized(g, board, slideOffset + 0.0f, 0.0f);
			painter.drawNormalized(g, gamePaused, 0.0f - slideOffset, 0.26f);
			// Item 1 is the menu button and item 2 the resume button, matching the choices in
			// keyPressed.
			painter.drawNormalized(g, menuButton, -0.28f, -slideOffset - 0.349f);
			painter.drawNormalized(g, playButtons[0], 0.399f, slideOffset - 0.349f);
			switch(menuSelection)
			{
			case 1:
				painter.drawNormalized(g, iconSelect, -0.28f, -slideOffset - 0.349f);
				break;
			case 2:
				painter.drawNormalized(g, iconSelect, 0.399f, slideOffset - 0.349f);
				break;
			}
			slideOffset *= 0.77f;
			break;
		}
		screen.drawImage(back, 0, 0, 0);
		Runtime.getRuntime().gc();
	}

	public final void run()
	{
		try
		{
			do
			{
				// Each frame waits 25 ms and then asks for a repaint, so the frame rate also
				// depends on how long paint takes.
				Thread.sleep(25L);
				repaint();
				Runtime.getRuntime().gc();
			}while(true);
		}
		catch(InterruptedException e)
		{
			// Interrupting the thread is the only way this loop ends.
			return;
		}
	}

	private static Image loadImage(String name)
	{
		try
		{
			// Paths are taken from the root of the application's resources; any failure returns
			// null.
			return Image.createImage("/" + name);
		}
		catch(Exception e)
		{
			return null;
		}
	}

	private static Image transformImage(Image src, int transform)
	{
		try
		{
			// Makes a full-size copy of the source with the given Sprite transform, or null on
			// failure.
			return Image.createImage(src, 0, 0, src.getWidth(), src.getHeight(), transform);
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public final void openStore()
	{
		try
		{
			// Hands a fixed address to the platform; any exception is ignored.
			midlet.platformRequest("http://store.example/publisher/Sample%20Studio/");
		}
		catch(Exception e)
		{
			return;
		}
	}

	public final void openFacebook()
	{
		try
		{
			midlet.platformRequest("https://social.example/SampleStudio");
		}
		catch(Exception e)
		{
			return;
		}
	}

	protected final void hideNotify()
	{
		// Hiding the canvas during play pauses the game, stops the sounds and selects the resume
		// button.
		if(GameState.state == GameState.GAME_PLAY)
		{
			GameState.state = GameState.GAME_PAUSE;
			stopSounds();
			menuSelection = 2;
		}
	}

	protected final void showNotify()
	{
	}

	final void exitApp()
	{
		midlet.notifyDestroyed();
	}


}
