package com.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.pelvalix.PlantCard;
import com.pelvalix.SceneChoosePlants;
import com.pelvalix.SceneFirst;
import com.pelvalix.SceneLogo;
import com.pelvalix.SceneMenuGame;
import com.pelvalix.SceneSet;
import com.pelvalix.ScreenPenguinsPhotoAlbum;
import com.pelvalix.ScreenPlantPhotoAlbum;
import com.zenvevan.game.SceneGameTollgate;

import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The plant and penguin albums, where their return leads, and the settings. */
@RunWith(GameRunner.class)
public class AlbumSettingsTest {
    private final Game game = new Game();

    @After
    public void stop() {
        game.stop();
    }

    private SceneFirst toTitle() {
        game.tap(TitleMenuTest.storyButton(game, game.start(SceneLogo.class)));
        return game.waitFor(SceneFirst.class);
    }

    @Test
    public void albumsOpenOnlyUnlockedCardsSwitchAndReturnWhereOpened() {
        toTitle();
        game.tap("plants");
        ScreenPlantPhotoAlbum plants = game.waitFor(ScreenPlantPhotoAlbum.class);
        PlantCard[] cards = (PlantCard[]) Game.field(plants, "card_CHOOSE");
        Object shown = Game.field(plants, "plant");
        // Card 2 is plant 1, locked at first: face down, and a tap shows nothing new.
        assertEquals(1, cards[2].cardID);
        game.tap("card2");
        assertEquals(plants.plantExplainData[0][0], Game.field(plants, "title"));
        // Card 1 is plant 3, open from the start.
        game.tap("card1");
        assertEquals(plants.plantExplainData[3][0], Game.field(plants, "title"));
        assertEquals(plants.plantExplainData[3][4], Game.field(plants, "attributesSk"));
        assertNotSame(shown, Game.field(plants, "plant"));

        game.tap("penguins");
        ScreenPenguinsPhotoAlbum penguins = game.waitFor(ScreenPenguinsPhotoAlbum.class);
        SpriteXSub[] faces = (SpriteXSub[]) Game.field(penguins, "card_CHOOSE");
        // Card 3 is penguin 2, not met yet; card 1 is penguin 18, open from the start.
        assertEquals(20, faces[3].getAction());
        game.tap("card3");
        assertEquals(penguins.penguinExplainData[0][0], Game.field(penguins, "title"));
        game.tap("card1");
        assertEquals(penguins.penguinExplainData[18][0], Game.field(penguins, "title"));
        game.tap("penguins");
        game.waitFor(ScreenPlantPhotoAlbum.class);

        // A level whose in-game menu was opened and which was then won leaves gameing set and
        // no save: the album opened from the title menu still returns there.
        DataContainer.gameing = true;
        game.tap("returnMenu");
        game.waitFor(SceneFirst.class);

        // From a level paused by its menu, the album's return resumes the saved level.
        game.tap("options1");
        game.waitFor(SceneMenuGame.class);
        game.tap("game2");
        SceneChoosePlants choose = game.waitFor(SceneChoosePlants.class);
        for (int i = 0; i < 200 && !((SpriteX) ((Object[]) Game.field(choose, "spriteUtil"))[4])
                .visible; i++) {
            game.frames(1);
        }
        game.tap("card3");
        game.tap("card9");
        game.tap("startGame");
        game.waitFor(SceneGameTollgate.class);
        // A frame of the scripted opening the level reaches by itself after 30 s.
        DataContainer.frameNum = 300;
        game.tap("mainMenu");
        for (int i = 0; i < 100 && DataStorage.storeState != 0; i++) {
            game.frames(1);
        }
        game.tap("album");
        game.waitFor(ScreenPlantPhotoAlbum.class);
        game.tap("returnMenu");
        game.waitFor(SceneGameTollgate.class);
        assertTrue("resumed at frame " + DataContainer.frameNum, DataContainer.frameNum >= 300);
    }

    @Test
    public void volumeStopsAtItsBoundsAndSettingsSurviveARestart() {
        toTitle();
        game.tap("options3");
        SceneSet set = game.waitFor(SceneSet.class);
        SpriteXSub knob = (SpriteXSub) Game.field(set, "spriteArea");
        int left = knob.x;
        Player music = (Player) Sound.playerVector.elementAt(0);
        // Music is off by default, so the level starts at 0 and cannot go lower.
        game.tap("music-");
        assertEquals(0, DataContainer.musicLevelBackground);
        assertFalse(DataContainer.isMusicOpenBackground);
        game.tap("music+");
        assertTrue(DataContainer.isMusicOpenBackground);
        assertEquals(Player.STARTED, music.getState());
        game.tap("music-");
        assertFalse(DataContainer.isMusicOpenBackground);
        assertTrue(music.getState() != Player.STARTED);
        for (int i = 0; i < 11; i++) {
            game.tap("music+");
        }
        assertEquals(100, DataContainer.musicLevelBackground);
        assertEquals(left + 290, knob.x);
        game.tap("music-");
        assertEquals(left + 261, knob.x);
        // The story button: frame 4 skips the story on the next start, frame 3 shows it.
        SpriteXSub story = ((SpriteXSub[]) Game.field(set, "sprite"))[6];
        assertEquals(4, story.getAction());
        game.tap("worldBut");
        assertEquals(3, story.getAction());
        game.tap("return");
        game.waitFor(SceneFirst.class);
        game.stop();

        // What a new process holds before it reads the saved settings.
        DataContainer.musicLevelBackground = 100;
        DataContainer.isMusicOpenBackground = false;
        SceneLogo logo = game.start(SceneLogo.class);
        TitleMenuTest.storyButton(game, logo);
        // The story also ends when its text has scrolled out; -60 is where the text gets by
        // itself after 36 s.
        ((SpriteX) Game.field(logo, "logoText")).y = -60;
        game.waitFor(SceneFirst.class);
        assertEquals(90, DataContainer.musicLevelBackground);
        assertTrue(DataContainer.isMusicOpenBackground);
    }
}
