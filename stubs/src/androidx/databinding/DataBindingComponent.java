// Stand-in for the DataBindingComponent interface that the data-binding compiler generates for an app.
package androidx.databinding;

public interface DataBindingComponent {
}
