/*
 * Keeps the game's shared atlas, fonts, music, sounds and a path-keyed texture cache in static
 * fields that other code assigns and reads directly. getRegion and getRegions look frames up in
 * atlas, so atlas must be assigned before either is called. getTexture creates its cache on first
 * use and loads each path only once. updateFont picks currentFont from ZombieSmasherGame.language,
 * so the language fonts must be assigned before it runs. Failed lookups are only logged, and
 * callers receive whatever the atlas or the Texture constructor gives back.
 */
package app.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

import app.game.ZombieSmasherGame;

/**
 * Static holder for the atlas, fonts and sounds. Textures loaded by path go through getTexture
 * and stay cached for the life of the process.
 */
public final class Assets {
   public static ZombieSmasherGame game ;
   public static TextureAtlas atlas ;
    
    //Asset collection cache
    public static HashMap<String, Texture> textureCache;
    public static BitmapFont bodyFont ;
    public static BitmapFont titleFont ;
    public static BitmapFont fallbackFont ;
    public static BitmapFont defaultFont;
    public static BitmapFont vietnameseFont ; // 越南語
    public static BitmapFont japaneseFont ; // 日語
    public static BitmapFont koreanFont; // 韓語
    public static BitmapFont russianFont; // 俄語
    public static BitmapFont hindiFont; // 印度語
    public static BitmapFont thaiFont; // 泰語
    /**
     * Among the code here, only updateFont sets this field, so it stays null until updateFont
     * first runs.
     */
    public static BitmapFont  currentFont  ;

    public static Music menuMusic ;
    public static Music gameMusic ;
   public static Sound clickSound ;
   public static Sound bombSound ;
   public static Sound lightSound ;
   public static Sound stunSound ;
    public static Sound winSound ;
   public static Sound loseSound ;
   public static Sound starSound ;
   public static Sound dropSound;
    public static Sound comboSound  ;
   public static Sound alertSound ;
   public static Sound pickupSound ;
   public static Sound rewardSound ;
   public static Sound errorSound ;
    public static Sound swipeSound ;
    public static Sound tapSound ;
    public static Sound  chimeSound ;
    public static Sound  rumbleSound ;

    public static Sound  clearSound ;
    public static Sound  popSound ;
   public static Sound  doneSound ;
   public static Sound  hintSound ;

    //Colors
    public static final Color tintColor = new Color(0x511D0DFF);


    //===DEBUG===
    public static int callCount = 0;

    //method load one frame
    public static TextureAtlas.AtlasRegion getRegion (String key) {
        TextureAtlas.AtlasRegion region = atlas.findRegion(key);

        //===DEBUG===
        if (region == null) {
            // A missing key is only logged and null is still returned, so callers must check the
            // result before drawing it.
            Gdx.app.log("Assets", "###@@@###@@@@###" + " ___________NULL findRegion = " + key);
        }

        return region;
    }

    //method laoad multiple frame as array
    public static Array<TextureAtlas.AtlasRegion> getRegions (String key) {
        Array<TextureAtlas.AtlasRegion> regions = atlas.findRegions(key);

        //===DEBUG===
        if (regions == null) {
            Gdx.app.log("Assets", "###@@@###@@@@###" + " ___________NULL findRegions = " + key);
        }

        return regions;
    }



    //method caching and return file texture already loaded or load it
    public static Texture getTexture(String path) {
        callCount ++;
        // The map is created on the first call, so nothing has to set it up beforehand; entries
        // are never removed, so each loaded Texture stays in memory.
        if (textureCache == null) {
            textureCache = new HashMap<String, Texture>();

            //===DEBUG===
            Gdx.app.log("Assets", "###@@@###@@@@###" + " ___________ getTextureOrLoad -> hashMapTexture = NULL" + " _ callMethodCount = " + callCount + " _ path = " + path);
        }

        Texture texture;

        //If exists cache return
        if (textureCache.containsKey(path)) {
            // A hit returns the same Texture instance every earlier caller received, so no single
            // caller should dispose it; the others would be left drawing a disposed texture.
            texture = textureCache.get(path);
        } else {
            //If not exists cache laad texture into cache and return

            //===DEBUG===
            if (!Gdx.files.internal(path).exists()) {
                // The existence check only writes a log line; the constructor below still runs for
                // a missing file and throws, so nothing is cached for that path.
                Gdx.app.log("Assets", "###@@@###@@@@###" + " ___________ checkFileExists -> False: " + path);
            }

            texture = new Texture(Gdx.files.internal(path));
            // Linear filtering for both minification and magnification keeps scaled sprites smooth
            // instead of blocky.
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

            // The key is the exact path string, so two different spellings of the same file are
            // loaded and cached separately.
            textureCache.put(path, texture);
        }

        return texture;
    }


    public static void updateFont() {
        // language must be non-null because equals is called on it; any code other than the six
        // listed, such as "en", selects defaultFont.
        if (ZombieSmasherGame.language.equals("ja")) {
            currentFont = japaneseFont;
        } else if (ZombieSmasherGame.language.equals("ko")) {
            currentFont = koreanFont;
        } else if (ZombieSmasherGame.language.equals("vi")) {
            currentFont = vietnameseFont;
        } else if (ZombieSmasherGame.language.equals("ru")) {
            currentFont = russianFont;
        } else if (ZombieSmasherGame.language.equals("hi")) {
            currentFont = hindiFont;
        } else if (ZombieSmasherGame.language.equals("th")) {
            currentFont = thaiFont;
        }

        else {
            currentFont = defaultFont;
        }

        // The chosen font must already be assigned, or this line throws NullPointerException.
        // getRegion gives only the font's first page, so a multi-page font gets linear filtering
        // on that page alone.
        currentFont.getRegion().getTexture().setFilter(
                Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear
        );
    }

}
