/*
 * Holds the main BuildMode instance that subclasses receive through the constructor.
 */
package cz.dorratix.buildmode.managers;

import cz.dorratix.buildmode.BuildMode;

public abstract class AbstractManager {

    protected BuildMode main;

    public AbstractManager(BuildMode main) {
        this.main = main;
    }
}
