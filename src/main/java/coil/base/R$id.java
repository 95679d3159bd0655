/*
 * Declares one generated integer view id resource constant for the coil.base package.
 */
package coil.base;

/** Application resources. */
public final class R$id {
  public static final int coil_request_manager = 0x7f0b0137;
}
