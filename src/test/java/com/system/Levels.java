package com.system;

import com.pelvalix.SceneChoosePlants;
import com.pelvalix.SceneFirst;
import com.pelvalix.SceneLogo;
import com.pelvalix.SceneMenuGame;
import com.zenvevan.animation.penguin.Penguin;
import com.zenvevan.animation.prop.Prop1;
import com.zenvevan.game.SceneGameTollgate;

import java.util.function.BooleanSupplier;

/** The way from the launcher through the menus into a level, for the level tests. */
class Levels {
    private final Game game;

    Levels(Game game) {
        this.game = game;
    }

    /** Starts the app and skips the story to the title menu. */
    void title() {
        SceneLogo logo = game.start(SceneLogo.class);
        until(() -> Game.field(logo, "button") != null && game.area(Game.field(logo, "button")) != null,
                300);
        game.tap(Game.field(logo, "button")); // the story's skip button
        game.waitFor(SceneFirst.class);
    }

    /** From the title menu through the level menu's entry "game"+n to its plant chooser, slid in. */
    SceneChoosePlants chooser(int n) {
        game.tap("options1");
        game.waitFor(SceneMenuGame.class);
        game.tap("game" + n);
        SceneChoosePlants s = game.waitFor(SceneChoosePlants.class);
        until(() -> game.area("mainMenu") != null, 300); // the chooser's panel is shown
        return s;
    }

    /** Taps the chooser cards (plant t is "card"+(2t+3)), starts, waives every warning. */
    SceneGameTollgate play(String... cards) {
        for (String c : cards) {
            game.tap(c);
        }
        game.tap("startGame");
        until(() -> {
            if (GameController.clewBox.visible) {
                game.answer(1);
            }
            return game.scene() instanceof SceneGameTollgate;
        }, 300);
        return game.waitFor(SceneGameTollgate.class);
    }

    /** Changes game state between two frames, with the loop paused as the in-game menu does. */
    void set(Runnable change) {
        GameController.isPause = true;
        game.frames(2);
        change.run();
        GameController.isPause = false;
    }

    /** Lets the game run until c holds, at most n frames; fails otherwise. */
    void until(BooleanSupplier c, int n) {
        for (int i = 0; i < n && !c.getAsBoolean(); i++) {
            game.frames(1);
        }
        if (!c.getAsBoolean()) {
            throw new AssertionError("not reached in " + n + " frames");
        }
    }

    /** Takes the suns off the lawn, as between two suns; to be called in set. */
    static void noSuns() {
        for (int r = 0; r < 5; r++) {
            for (Object o : DataContainer.propVector[r].toArray()) {
                if (o instanceof Prop1) {
                    DataContainer.propVector[r].removeElement(o);
                    GameController.removeObject(o);
                }
            }
        }
    }

    /** The first penguin in row r, or null. */
    static Penguin penguin(int r) {
        return DataContainer.penguinVector[r].isEmpty() ? null
                : (Penguin) DataContainer.penguinVector[r].elementAt(0);
    }

    /** The row of the level's first penguin (frame 400). */
    int firstRow() {
        return (Byte) Game.field(game.scene(), "firstPenguinChannel");
    }
}
