/*
 * Produces the wave plan for one level and writes it into a screen object supplied at
 * construction: a PlayScreen in classic mode or a PlayScreen2 in boss mode. generateLevel derives
 * a speed from the level number, draws per-wave zombie counts and limits with MathUtils.random,
 * then replaces the target's zombiesPerRound list and sets its other fields. getColumnX and
 * getRowY are independent static helpers that map a cell index on a nine-wide grid of 63 cells to
 * camera coordinates. The no-argument constructor leaves mode at 0 and both targets null, so
 * generateLevel on such an instance changes nothing.
 */
package app.levels;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

import app.game.ZombieSmasherGame;

import app.menu.PlayScreen;
import app.menu.PlayScreen2;

public final class LevelGenerator {
    private static final int MODE_CLASSIC = 1;
    private static final int MODE_BOSS = 2;

    /**
     * Selects which branch of generateLevel runs and so which target field it uses; any value
     * other than 1 or 2 makes generateLevel do nothing.
     */
    public int mode; // 1: MODE_CLASSIC, 2: MODE_BOSS
    public PlayScreen levelData;           // Dùng cho chế độ CLASSIC
    public PlayScreen2 levelConfig;     // Dùng cho chế độ BOSS

    public LevelGenerator() {}

    /**
     * Constructor với chế độ được truyền vào.
     */
    public LevelGenerator(PlayScreen levelData, int mode) {
        this.levelData = levelData;
        // The mode is stored as given, so callers should pass MODE_CLASSIC (1); with 2,
        // generateLevel would take the boss branch and dereference the null levelConfig.
        this.mode = mode;
        // A null list is replaced here so the clear() at the start of generateLevel cannot throw
        // NullPointerException.
        if (levelData.zombiesPerRound == null) {
            levelData.zombiesPerRound = new ArrayList<>();
        }
    }

    /**
     * Constructor cho chế độ BOSS.
     */
    public LevelGenerator(PlayScreen2 levelConfig) {
        this.levelConfig = levelConfig;
        this.mode = MODE_BOSS;
        // Same guard as the classic constructor, for the list that generateLevel clears first in
        // boss mode.
        if (levelConfig.zombiesPerRound == null) {
            levelConfig.zombiesPerRound = new ArrayList<>();
        }
    }

    // Tọa độ X theo cột (1-9) của ô, các hàng lặp lại mỗi 9 ô
    public static float getColumnX(int index) {
        // Cells 1 to 63 form seven rows of nine, so the column is (index - 1) % 9 + 1 and x is
        // column / 10 of cameraWidth. For example, index 12 is column 3, at 0.3 * cameraWidth. Any
        // other index lands at the horizontal centre.
        for (int column = 1; column <= 9; column++) {
            if (index == column || index == column + 9 || index == column + 18 || index == column + 27
                    || index == column + 36 || index == column + 45 || index == column + 54) {
                return column / 10.0F * ZombieSmasherGame.cameraWidth;
            }
        }
        return ZombieSmasherGame.cameraWidth * 0.5F;
    }

    // Tọa độ Y theo hàng của ô
    public static float getRowY(int index) {
        // Row r (1 to 7) sits at 100 + cameraHeight * (1 + 0.17 * (r - 1)). For example, index 20 is
        // row 3, at 100 + 1.34 * cameraHeight.
        float base = 100.0F;
        float offset;
        if (index >= 1 && index <= 9) {
            offset = ZombieSmasherGame.cameraHeight;
        } else if (index >= 10 && index <= 18) {
            base = 100.0F + ZombieSmasherGame.cameraHeight;
            offset = ZombieSmasherGame.cameraHeight * 0.17F;
        } else if (index >= 19 && index <= 27) {
            base = 100.0F + ZombieSmasherGame.cameraHeight;
            offset = ZombieSmasherGame.cameraHeight * 0.34F;
        } else if (index >= 28 && index <= 36) {
            base = 100.0F + ZombieSmasherGame.cameraHeight;
            offset = ZombieSmasherGame.cameraHeight * 0.51F;
        } else if (index >= 37 && index <= 45) {
            base = 100.0F + ZombieSmasherGame.cameraHeight;
            offset = ZombieSmasherGame.cameraHeight * 0.68F;
        } else if (index >= 46 && index <= 54) {
            base = 100.0F + ZombieSmasherGame.cameraHeight;
            offset = ZombieSmasherGame.cameraHeight * 0.85F;
        } else if (index < 55 || index > 63) {
            offset = ZombieSmasherGame.cameraHeight;
        } else {
            base = 100.0F + ZombieSmasherGame.cameraHeight;
            offset = ZombieSmasherGame.cameraHeight * 1.02F;
        }
        return offset + base;
    }

    public void generateLevel(int level) {
        PlayScreen2 config = this.levelConfig;
        PlayScreen data = this.levelData;

        // Xóa dữ liệu cũ trước khi tạo mới
        if (this.mode == MODE_CLASSIC) {
            // Clearing empties the old list object for anyone still holding it; each branch below
            // then assigns a fresh list instead of refilling this one.
            data.zombiesPerRound.clear();
        } else if (this.mode == MODE_BOSS) {
            config.zombiesPerRound.clear();
        }

        // Level 1-5
        final float TOC_DO_CO_BAN_1_5 = 160.0F;       //<<<<<< Tốc độ cơ bản cho 1-5
        final float HE_SO_TOC_DO_1_5 = 15.0F;        //<<<<<< Tăng bao nhiêu / mỗi cấp

        // Level 6-90
        final float TOC_DO_CO_BAN_6_89 = 230.0F;      //<<<<<< Tốc độ cơ bản cho 6-90
        final float HE_SO_TOC_DO_6_89 = 1.5F;        //<<<<<< Tăng bao nhiêu / mỗi cấp

        if (this.mode == MODE_CLASSIC) {
            float spawnSpeed;
            // These defaults are kept unchanged by levels 1 to 3, which add exactly six fixed
            // waves and never draw a wave count.
            int waveCount = 6;
            int strongLimit = 0;
            int boyLimit = 0;
            ArrayList<Integer> zombieCountsData = new ArrayList<>();

            // Any level of 5 or less, including 0 and negatives, uses the first formula: level 3
            // gives 160 + 45 = 205 and level 0 gives 160. Level 6 jumps to 230 + 9 = 239, and
            // level 90 reaches 230 + 135 = 365.
            if (level <= 5) {
                // Công thức cho level 1-5
                spawnSpeed = TOC_DO_CO_BAN_1_5 + (level * HE_SO_TOC_DO_1_5);
            } else if (level <= 90) {
                // Công thức cho level 6-90
                spawnSpeed = TOC_DO_CO_BAN_6_89 + ((level  * HE_SO_TOC_DO_6_89));
            } else if (level == 91) {
                // Levels 91 to 96 continue in steps of 5 from 365, so level 90 and level 91 end up
                // with the same speed.
                spawnSpeed = 365.0F; // Đặt tốc độ cho level 91
            } else if (level == 92) {
                spawnSpeed = 370.0F; // Đặt tốc độ mới cho level 92
            } else if (level == 93) {
                spawnSpeed = 375.0F;
            } else if (level == 94) {
                spawnSpeed = 380.0F;
            } else if (level == 95) {
                spawnSpeed = 385.0F;
            } else if (level == 96) {
                spawnSpeed = 390.0F;  // Tốc độ cho level 96
            } else {
                // Every level above 96 falls back to 180, slower than any level from 2 to 96
                // (level 1 gives 175, level 2 gives 190).
                spawnSpeed = 180.0F;
            }
            // MathUtils.random(int, int) includes both ends. Levels 1 and 2 use identical ranges
            // and keep the defaults of 6 waves, strongLimit 0 and boyLimit 0.
            if (level == 1) {

                for (int i = 0; i < 6; ++i) {
                    if (i == 0) {
                        zombieCountsData.add(MathUtils.random(3, 5));

                    } else if (i == 1) {
                        zombieCountsData.add(MathUtils.random(3, 5));

                    } else if (i == 2) {
                        zombieCountsData.add(MathUtils.random(3, 6));

                    } else if (i == 3) {
                        zombieCountsData.add(MathUtils.random(4, 7));

                    } else if (i == 4) {
                        zombieCountsData.add(MathUtils.random(4, 8));

                    } else {
                        zombieCountsData.add(MathUtils.random(6, 10));
                    }
                }
            } else if (level == 2) {

                for (int i = 0; i < 6; ++i) {
                    if (i == 0) {
                        zombieCountsData.add(MathUtils.random(3, 5));

                    } else if (i == 1) {
                        zombieCountsData.add(MathUtils.random(3, 5));

                    } else if (i == 2) {
                        zombieCountsData.add(MathUtils.random(3, 6));

                    } else if (i == 3) {
                        zombieCountsData.add(MathUtils.random(4, 7));

                    } else if (i == 4) {
                        zombieCountsData.add(MathUtils.random(4, 8));

                    } else {
                        zombieCountsData.add(MathUtils.random(6, 10));

                    }
                }
            } else if (level == 3) {

                zombieCountsData.add(MathUtils.random(4, 5));
                zombieCountsData.add(MathUtils.random(4, 7));
                zombieCountsData.add(MathUtils.random(5, 6));
                zombieCountsData.add(MathUtils.random(5, 8));
                zombieCountsData.add(MathUtils.random(5, 8));
                zombieCountsData.add(MathUtils.random(7, 11));
                strongLimit = 2;
            } else if (level <= 10) {
                // This branch also catches level 0 and negative levels, since only 1 to 3 were
                // matched above, and it leaves boyLimit at 0.
                waveCount = MathUtils.random(6, 8);
                strongLimit = MathUtils.random(7, 9);

                // The loop adds exactly waveCount entries, the last from a higher range, so
                // zombieCountsData.size() equals waveCount.
                for (int i = 0; i < waveCount; ++i) {
                    // With waveCount 7, indices 0 to 5 draw from 6 to 12 and index 6 draws from 9
                    // to 15, after which the break ends the loop.
                    if (i == (waveCount - 1)) {
                        // Dãy cuối
                        zombieCountsData.add(MathUtils.random(9, 15));
                        break;
                    }
                    zombieCountsData.add(MathUtils.random(6, 12));
                }
            } else if (level <= 20) {
                waveCount = MathUtils.random(7, 10);
                strongLimit = MathUtils.random(10, 12);

                for (int i = 0; i < waveCount; ++i) {
                    if (i == (waveCount - 1)) {
                        // Dãy cuối
                        zombieCountsData.add(MathUtils.random(12, 17));
                        break;
                    }
                    zombieCountsData.add(MathUtils.random(8, 14));
                }
                // Math.min(20, n) with n below 20 always yields n, so boyLimit here is 4; later
                // tiers follow the same pattern with 6, 7, 9, 10, 11, 12, 14 and 15.
                boyLimit = Math.min(20, 4); // Tối đa 20 boy
            } else if (level <= 30) {
                waveCount = MathUtils.random(8, 10);
                strongLimit = MathUtils.random(12, 15);

                for (int i = 0; i < waveCount; ++i) {
                    if (i == (waveCount - 1)) {
                        // Dãy cuối
                        zombieCountsData.add(MathUtils.random(15, 20));
                        break;
                    }
                    zombieCountsData.add(MathUtils.random(10, 16));
                }
                boyLimit = Math.min(20, 6); // Tối đa 20 boy
            } else if (level <= 40) {
                waveCount = MathUtils.random(9, 12);
                strongLimit = MathUtils.random(14, 16);

                for (int i = 0; i < waveCount; ++i) {
                    if (i == (waveCount - 1)) {
                        // Dãy cuối
                        zombieCountsData.add(MathUtils.random(16, 22));
                        break;
                    }
                    zombieCountsData.add(MathUtils.random(12, 18));
                }
                boyLimit = Math.min(20, 7); // Tối đa 20 boy
            } else if (level <= 50) {
                waveCount = MathUtils.random(10, 12);
                strongLimit = MathUtils.random(16, 18);

                for (int i = 0; i < waveCount; ++i) {
                    if (i == (waveCount - 1)) {
                        // Dãy cuối
                        zombieCountsData.add(MathUtils.random(18, 24));
                        break;
                    }
                    zombieCountsData.add(MathUtils.random(14, 20));
                }
                boyLimit = Math.min(20, 9); // Tối đa 20 boy
            } else if (level <= 60) {
                // From this tier through level 80, strongLimit stays at 16 to 18 while the wave
                // count and the per-wave ranges keep rising.
                waveCount = MathUtils.random(10, 13);
                strongLimit = MathUtils.random(16, 18);

                for (int i = 0; i < waveCount; ++i) {
                    if (i == (waveCount - 1)) {
                        // Dãy cuối
                        zombieCountsData.add(MathUtils.random(20, 24));
                        break;
                    }
                    zombieCountsData.add(MathUtils.random(16, 20));
                }
                boyLimit = Math.min(20, 10); // Tối đa 20 boy
            } else if (level <= 70) {
                waveCount = MathUtils.random(12, 15);
                strongLimit = MathUtils.random(16, 18);

                for (int i = 0; i < waveCount; ++i) {
                    if (i == (waveCount - 1)) {
                        // Dãy cuối
                        zombieCountsData.add(MathUtils.random(22, 25));
                        break;
                    }
                    zombieCountsData.add(MathUtils.random(18, 22));
                }
                boyLimit = Math.min(20, 11); // Tối đa 20 boy
            } else if (level <= 80) {
                // Levels 71 to 80 use the same per-wave ranges as 61 to 70 and differ only in wave
                // count (13 to 16 against 12 to 15) and boyLimit.
                waveCount = MathUtils.random(13, 16);
                strongLimit = MathUtils.random(16, 18);

                for (int i = 0; i < waveCount; ++i) {
                    if (i == (waveCount - 1)) {
                        // Dãy cuối
                        zombieCountsData.add(MathUtils.random(22, 25));
                        break;
                    }
                    zombieCountsData.add(MathUtils.random(18, 22));
                }
                boyLimit = Math.min(20, 12); // Tối đa 20 boy
            } else if (level <= 90) {
                waveCount = MathUtils.random(14, 17);
                strongLimit = MathUtils.random(18, 20);

                for (int i = 0; i < waveCount; ++i) {
                    if (i == (waveCount - 1)) {
                        // Dãy cuối
                        zombieCountsData.add(MathUtils.random(24, 26));
                        break;
                    }
                    zombieCountsData.add(MathUtils.random(19, 22));
                }
                boyLimit = Math.min(20, 14); // Tối đa 20 boy
            } else if (level > 90) {
                // Every level above 90 shares this tier, so apart from randomness these levels
                // differ only by the fixed speeds of 91 to 96 and the 180 fallback.
                waveCount = MathUtils.random(15, 18);
                strongLimit = MathUtils.random(20, 22);

                for (int i = 0; i < waveCount; ++i) {
                    if (i == (waveCount - 1)) {
                        // Dãy cuối
                        zombieCountsData.add(MathUtils.random(25, 28));
                        break;
                    }
                    zombieCountsData.add(MathUtils.random(20, 22));
                }
                boyLimit = Math.min(20, 15); // Tối đa 20 boy
            } else {
                waveCount = 0;
                strongLimit = 0;
                boyLimit = 0;
            }

            // In every branch the list holds exactly roundsPerLevel entries: six for levels 1 to
            // 3, waveCount otherwise.
            data.roundsPerLevel = waveCount;
            data.baseSpeed = spawnSpeed;
            data.maxStrong = strongLimit;
            data.maxBoys = boyLimit;
            data.zombiesPerRound = zombieCountsData;

        } else if (this.mode == MODE_BOSS) {
            float boySpeed;
            int boyLimit = 0;
            int zombieLimit = 0;
            int roundPerLevel = 0;
            ArrayList<Integer> zombieCountsData = new ArrayList<>();

            // Bắt đầu từ 150, tăng 30 mỗi level
            boySpeed = (float) (150 + (level * 30));


            // --- LOGIC KHỞI TẠO BOSS ---
            if (level == 1) {
                // Level 1: 2 dãy ngắn
                zombieCountsData.add(MathUtils.random(5, 8));
                // Level 1 leaves boyLimit and zombieLimit at their default of 0; only levels 1 to
                // 3 use fixed wave counts.
                zombieCountsData.add(MathUtils.random(7, 9));
                roundPerLevel = 2;
            } else if (level == 2) {
                // Level 2: 3 dãy vừa
                zombieCountsData.add(MathUtils.random(5, 8));
                zombieCountsData.add(MathUtils.random(8, 10));
                zombieCountsData.add(MathUtils.random(8, 12));
                boyLimit = 2;
                roundPerLevel = 3;
                zombieLimit = 1;
            } else if (level == 3) {
                // Level 3: 4 dãy
                zombieCountsData.add(MathUtils.random(5, 8));
                zombieCountsData.add(MathUtils.random(7, 11));
                zombieCountsData.add(MathUtils.random(8, 9));
                zombieCountsData.add(MathUtils.random(9, 12));
                boyLimit = 5;
                roundPerLevel = 4;
                zombieLimit = 3;
            } else if (level < 10) {
                // Từ level 4-9: Tăng số dãy
                int numRounds = MathUtils.random(3, 5);

                // Like the classic branch, this one also catches level 0 and negative levels,
                // since only 1 to 3 were matched above.
                roundPerLevel = numRounds;

                boyLimit = MathUtils.random(6, 10);



                for (int i = 0; i < numRounds; ++i) {
                    if (i == (numRounds - 1)) {
                        // Dãy cuối
                        zombieCountsData.add(MathUtils.random(9, 15));
                        break;
                    }
                    zombieCountsData.add(MathUtils.random(6, 12));
                }
                zombieLimit = 5;
            }

            else if (level <= 20) {
                int numRounds = MathUtils.random(4, 6);

                roundPerLevel = numRounds;

                boyLimit = MathUtils.random(10, 12);


                // With numRounds 4, three waves draw from 8 to 14 and the last from 12 to 17.
                for (int i = 0; i < numRounds; ++i) {
                    if (i == (numRounds - 1)) {
                        // Dãy cuối
                        zombieCountsData.add(MathUtils.random(12, 17));
                        break;
                    }
                    zombieCountsData.add(MathUtils.random(8, 14));
                }
                zombieLimit = 8;
            }


            else if (level <= 30) {
                int numRounds = MathUtils.random(5, 7);

                roundPerLevel = numRounds;

                boyLimit = MathUtils.random(12, 15);



                for (int i = 0; i < numRounds; ++i) {
                    if (i == (numRounds - 1)) {
                        // Dãy cuối
                        zombieCountsData.add(MathUtils.random(15, 20));
                        break;
                    }
                    zombieCountsData.add(MathUtils.random(10, 16));
                }
                zombieLimit = 9;
            }

            else {
                // Every level above 30 shares these ranges, so beyond this point only boySpeed
                // keeps growing with the level.
                int numRounds = MathUtils.random(5, 7);

                roundPerLevel = numRounds;

                boyLimit = MathUtils.random(15, 17);



                for (int i = 0; i < numRounds; ++i) {
                    if (i == (numRounds - 1)) {
                        // Dãy cuối
                        zombieCountsData.add(MathUtils.random(20, 25));
                        break;
                    }
                    zombieCountsData.add(MathUtils.random(12, 18));
                }
                zombieLimit = 12;
            }

            // In every boss branch the list length equals roundPerLevel: 2, 3 and 4 for levels 1
            // to 3, numRounds otherwise.
            config.roundPerLevel = roundPerLevel;
            config.boySpeed = boySpeed;
            config.boyLimit = boyLimit;
            config.zombieLimit = zombieLimit;
            config.zombiesPerRound = zombieCountsData;
        }
    }
}
