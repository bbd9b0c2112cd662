/*
 * Validates Image model elements by collecting ValidatorIssue errors instead of throwing. An image
 * needs non-blank alternative text. Its URL is checked according to the type of the enclosing
 * ContentUnit: either against allowed remote or relative locations, or against the shape of an
 * embedded base64 data URI.
 */
package org.xtext.validation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.xtext.EcoreUtil2;
import org.xtext.generator.helpers.ResourceHelper;

import upctforma.ContentUnit;
import upctforma.ContentUnitType;
import upctforma.Image;

public class ImageValidator extends CustomValidator {

    /**
     * Accepts a whole data URI with an optional MIME type, for example
     * "data:image/png;base64,AAAA" or "data:;base64,". The payload may be empty, and only its
     * alphabet and at most two trailing '=' are checked, not its length or decoded content.
     */
    private final static Pattern BASE64_PATTERN = Pattern.compile(
            "^data:([-\\w.]+/[-\\w.+]+)?;base64\\,[A-Za-z0-9+/]*={0,2}$");

    private ArrayList<ValidatorIssue> checkValidRemoteURL(Image i) {

        String url = i.getUrl();
        ArrayList<ValidatorIssue> issues = new ArrayList<>();

        // The URL passes if either helper accepts it. The error message lists every entry of
        // INDIE_DOMAINS, joined by commas, so the author sees which hosts are permitted.
        if (!ResourceHelper.isRelativeResource(url) && !ResourceHelper.isIndieResource(url)) {

            String message;
            String validDomainsStr = ResourceHelper.INDIE_DOMAINS.stream().collect(Collectors.joining(","));

            message = String.format("The image does not have a valid URL: %s. The URL must belong to one of the" + 
                " following domains: %s or be a relative URL with a valid file identifier.", url, validDomainsStr);
            
            EStructuralFeature feature = i.eClass().getEStructuralFeature("url");
            ValidatorIssue issue = new ValidatorIssue(IssueSeverity.ERROR, message, i, feature);
            issues.add(issue);

        }

        return issues;
    }

    private ArrayList<ValidatorIssue> checkValidLocalURL(Image i) {

        String url = i.getUrl();
        ArrayList<ValidatorIssue> issues = new ArrayList<>();

        // matches() requires the entire URL to fit the pattern, so any text before or after the
        // data URI fails.
        if (!BASE64_PATTERN.matcher(url).matches()) {

            EStructuralFeature feature = i.eClass().getEStructuralFeature("url");
            ValidatorIssue issue = new ValidatorIssue(IssueSeverity.ERROR,
                    "The image is not a valid BASE64 value", i, feature);
            issues.add(issue);
        
        }

        return issues;

    }

    public List<ValidatorIssue> check(Image i) {

        List<ValidatorIssue> result;
        ArrayList<ValidatorIssue> issues = new ArrayList<>();

        // Whitespace-only alt text counts as missing. The URL check still runs afterwards, so one
        // image can produce both an alt issue and a URL issue.
        if (i.getAlt().trim().length() == 0) {
            EStructuralFeature feature = i.eClass().getEStructuralFeature("alt");
            ValidatorIssue issue = new ValidatorIssue(IssueSeverity.ERROR,
                    "The image must have an alternative text", i, feature);
            issues.add(issue);
        }

        ContentUnit cu = (ContentUnit) EcoreUtil2.getContainerOfType(i, ContentUnit.class);
        ArrayList<ValidatorIssue> switchResult = null;

        // Local and SCORM units need embedded base64 images, the others remote or relative URLs
        switch (cu.getType()) {
            case INTEROPERABILITY:
            case OPEN:
            case PREVIEW:
            case GAMIFICATION:
                switchResult = checkValidRemoteURL(i);
                break;
            case SCORM:
            case LOCAL:
                switchResult = checkValidLocalURL(i);
        }
        issues.addAll(switchResult);
        result = issues;

        return result;

    } // end of check method


    @Override
    public List<ValidatorIssue> validate(EObject eObj) {
        return check((Image) eObj);
    }

} // end of ImageValidator class
