// Stand-in for the data-binding runtime (which is not served).
package android.databinding;

public interface DataBindingComponent {
}
