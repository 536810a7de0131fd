package analysis.report;

import java.io.Closeable;
import java.util.List;
import java.util.Map;

import org.openjdk.javax.annotation.processing.d_2;
import org.openjdk.source.util.f_2;

/**
 * Source of items, each grouped in a {@link TaggedItem}
 * together with metadata describing it.
 */
public interface ResultSource extends Closeable
{
	/**
	 * @return a list of tagged items
	 */
	List<TaggedItem<d_2>> getAnnotationItems();

	/**
	 * @return a list of tagged items
	 */
	List<TaggedItem<f_2>> getTreeItems();

	/**
	 * An item with its metadata
	 *
	 * @param <T> Item type
	 */
	interface TaggedItem<T>
	{
		/**
		 * @return The item
		 */
		T getValue();

		/**
		 * @return Metadata (properties) of the item
		 */
		Map<String, String> getMetadata();
	}
}
