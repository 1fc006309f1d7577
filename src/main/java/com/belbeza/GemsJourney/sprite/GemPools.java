/*
 * Builds and owns the shared pools: 300 gems, 150 GemSpawner objects bound to gems 0 to 149, and
 * 150 EnemyScript objects bound to gems 150 to 299. init must run before update or resetAll,
 * because both read the arrays. update passes h.a() to every gem, idle or not.
 */
package com.belbeza.GemsJourney.sprite;

import com.rabbit.gbd.utils.h;

public class GemPools {
    public static Sprite[] gems;
    public static GemSpawner[] spawners;
    public static EnemyScript[] boosters;

    public static void init() {
        gems = new Sprite[300];
        spawners = new GemSpawner[150];
        boosters = new EnemyScript[150];

        for (int i = 0; i < 300; ++i) {
            gems[i] = new Sprite();
        }

        for (int i = 0; i < 150; ++i) {
            // The offset here must match GemSpawner.getGem, which reads gems[i + 0].
            spawners[i] = new GemSpawner(gems, spawners, gems[i + 0]);
        }

        for (int i = 0; i < 150; ++i) {
            boosters[i] = new EnemyScript(gems, boosters, gems[i + 150]);
        }
    }

    public static void update() {
        float dt = h.a();
        for (Sprite gem : gems) {
            gem.update(dt);
        }
    }

    public static void resetAll() {
        for (int i = 0; i < 300; ++i) {
            gems[i].stop();
        }

        for (int i = 0; i < 150; ++i) {
            spawners[i].deactivate();
        }

        for (int i = 0; i < 150; ++i) {
            boosters[i].kill();
        }
    }
}
