/* Stand-in for the Glide blur transformation of the package `transformations`, which the first commit
   imports but does not hold: hands on to glide-transformations' BlurTransformation (radius, sampling). */
package transformations;

public class BlurTransformation extends jp.wasabeef.glide.transformations.BlurTransformation {
    public BlurTransformation(int radius, int sampling) {
        super(radius, sampling);
    }
}
