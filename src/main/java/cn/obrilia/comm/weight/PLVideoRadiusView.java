/*
 * An empty class with no fields or methods.
 */
package cn.obrilia.comm.weight;

public class PLVideoRadiusView {
}
