/*
 * Small string helpers. Most append values to a caller's StringBuilder and return that builder's
 * entire text, not only the appended part, while the concat functions build new strings from their
 * arguments. The file-wide suppression lets newIntRef and newObjectRef call the Result constructor
 * and throwOnFailure, which the standard library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.text

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Type
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

object StringUtils {
    /**
     * Maps value linearly. For example, value 5, origin 1, scale 2 and offset 3 give (5 - 1) * 2 +
     * 3 = 11.
     */
    fun lerp(
        value: Float,
        origin: Float,
        scale: Float,
        offset: Float
    ): Float = (value - origin) * scale + offset

    /**
     * The returned text includes whatever the builder held before, followed by a space, the view
     * and its adapter, layout manager and context.
     */
    fun appendViewText(view: RecyclerView, builder: StringBuilder): String {
        // RecyclerView.exceptionLabel() is package-private; this is its text.
        builder.append(" $view, adapter:${view.adapter}, layout:${view.layoutManager}, context:${view.context}")
        return builder.toString()
    }

    fun appendIntText(builder: StringBuilder, number: Int, suffix: String): String {
        builder.append(number)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendTwoTexts(builder: StringBuilder, first: String?, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    fun appendParserText(parser: XmlPullParser, builder: StringBuilder, suffix: String): String {
        builder.append(parser.positionDescription)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun newBuilderWith(text: String): StringBuilder = StringBuilder().append(text)

    fun newBuilderWithTwo(first: String, second: String): StringBuilder = StringBuilder().append(first).append(second)

    /**
     * If result is a failed Result value, throwOnFailure rethrows its exception. Otherwise a fresh
     * IntRef holding 0 is returned, and result is not stored.
     */
    fun newIntRef(result: Any?): Ref.IntRef {
        Result<Any?>(result).throwOnFailure()
        return Ref.IntRef()
    }

    /**
     * Same check as newIntRef. The returned ObjectRef starts with a null element.
     */
    fun newObjectRef(result: Any?): Ref.ObjectRef<Any?> {
        Result<Any?>(result).throwOnFailure()
        return Ref.ObjectRef<Any?>()
    }

    fun appendSimpleNames(
        clazz: Class<*>,
        builder: StringBuilder,
        middle: String,
        end: String
    ): String {
        // The class name appears twice. For a class Foo with middle "=" and end ";", the builder
        // gains "Foo=Foo;".
        builder.append(clazz.simpleName)
        builder.append(middle)
        builder.append(clazz.simpleName)
        builder.append(end)
        return builder.toString()
    }

    fun concatStringInt(begin: String, i: Int) = "$begin$i"
    fun concatStringIntString(begin: String, i: Int, end: String) = "$begin$i$end"
    fun concatStringIntStringInt(begin: String, i1: Int, middle: String, i2: Int) = "$begin$i1$middle$i2"
    fun concatFragment(begin: String, fragment: Fragment, end: String) = "$begin$fragment$end"
    fun concatTwoStrings(begin: String, end: String) = "$begin$end"
    fun concatThreeStrings(begin: String, middle: String, end: String) = "$begin$middle$end"

    /**
     * Both sides may be null and then appear as "null". For example, "x:" with String::class.java
     * gives "x:class java.lang.String".
     */
    fun concatType(
        begin: String?,
        type: Type?
    ): String = begin + type
}
