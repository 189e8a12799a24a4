package app.survey.annotations

import ar.b_2
import bq.a1_2
import kq.a0_2
import kq.b0_2
import tq.s_2

object AnnotationClassIds {
    /**
     * LinkedHashSet keeps insertion order and drops duplicates.
     */
    val repeatableClassIds: Set<b_2> = LinkedHashSet<b_2>().apply {
        for (repeatable in listOf(
            b0_2.a,
            b0_2.k,
            b0_2.l,
            b0_2.d,
            b0_2.f,
            b0_2.i,
        )) {
            add(b_2.m(repeatable))
        }
    }
    val repeatableAnnotationId: b_2 = b_2.m(b0_2.j)

    fun isRepeatable(klass: s_2): Boolean {
        var found = false
        // The visitor returns null for each annotation, so arguments are skipped and only class
        // ids are compared.
        klass.c(object : s_2.c_2 {
            override fun c(classId: b_2, source: a1_2): s_2.a_2? {
                if (classId == a0_2.a.a()) found = true
                return null
            }
            override fun a() {}
        }, null)
        return found
    }
}
