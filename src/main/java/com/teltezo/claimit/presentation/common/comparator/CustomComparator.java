package com.teltezo.claimit.presentation.common.comparator;

import com.teltezo.claimit.framework.api.entity.response.DocumentContainer;

import java.util.Comparator;

/**
 * Orders containers by document version, highest first.
 */
public class CustomComparator implements Comparator<DocumentContainer> {

        @Override
        public int compare(DocumentContainer a, DocumentContainer b)
        {
            // Containers with no document data go after those with it; two such containers count
            // as equal and keep their relative place.
            if(a.getDocumentData() == null || b.getDocumentData() == null)
                return (a.getDocumentData() == null ? 1 : 0) - (b.getDocumentData() == null ? 1 : 0);
            return b.getDocumentData().getVersion() - a.getDocumentData().getVersion();
        }
}
