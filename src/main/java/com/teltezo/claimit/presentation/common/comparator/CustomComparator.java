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
            // If either side has no document data, the pair counts as equal and keeps its relative
            // place.
            if(a.getDocumentData() == null || b.getDocumentData() == null)
                return 0;
            return b.getDocumentData().getVersion() - a.getDocumentData().getVersion();
        }
}
