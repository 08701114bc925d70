/*
 * Marker supertype with no members that makes every implementing class Java-serializable.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.store;

import java.io.Serializable;

public interface ApplicationData extends Serializable {}
