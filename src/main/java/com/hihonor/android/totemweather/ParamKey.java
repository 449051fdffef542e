/*
 * Mutable five-string key. The setters let a parser fill it in part by part. Changing any part
 * after the key is stored in a hash map changes its hash, so that entry can no longer be found by
 * lookup.
 */
package com.hihonor.android.totemweather;

import java.util.Objects;

/**
 * Key of one animation scene parameter: scene, level, target, animator and parameter name, as
 * read from a scene xml (scene > level > target > animator > parameter). Equal when all five
 * parts are equal, so it can key the scene's parameter map.
 */
public final class ParamKey {
    private String scene;
    private String level;
    private String target;
    private String animator;
    private String parameter;

    /**
     * Leaves all five parts null. Null parts still compare and hash, so two keys built this way
     * are equal.
     */
    public ParamKey() {
    }

    public ParamKey(String scene, String level, String target, String animator, String parameter) {
        this.scene = scene;
        this.level = level;
        this.target = target;
        this.animator = animator;
        this.parameter = parameter;
    }

    public String getScene() {
        return this.scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTarget() {
        return this.target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getAnimator() {
        return this.animator;
    }

    public void setAnimator(String animator) {
        this.animator = animator;
    }

    public String getParameter() {
        return this.parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false. The class is final, so no
        // subclass can make equality asymmetric.
        if (!(obj instanceof ParamKey)) {
            return false;
        }
        ParamKey other = (ParamKey) obj;
        // Objects.equals counts two null parts as equal. A key with scene "rain" and no level
        // therefore matches another key with the same parts and no level.
        return Objects.equals(this.scene, other.scene) && Objects.equals(this.level, other.level)
                && Objects.equals(this.target, other.target) && Objects.equals(this.animator, other.animator)
                && Objects.equals(this.parameter, other.parameter);
    }

    @Override
    public int hashCode() {
        // Hashes the same five parts that equals compares, so equal keys always share a hash code.
        return Objects.hash(this.scene, this.level, this.target, this.animator, this.parameter);
    }
}
