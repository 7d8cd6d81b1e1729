/*
 * Exit states: NONE, DEFERRED while awaiting disconnect, then FINISH.
 */
package unnamed;

public enum FinishMode {
    NONE, DEFERRED, FINISH
}
