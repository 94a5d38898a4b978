/*
 * POST request that adds a list of file parts to the shared request fields; the list passed in
 * replaces the empty default.
 */
package com.eltator.gamesdk.net.http;

import java.util.ArrayList;
import java.util.List;

public class PostFormRequest extends TwHttpRequest {

    private List<PostFormBuilder.FileInput> files = new ArrayList<PostFormBuilder.FileInput>();

    public PostFormRequest(ParamsBean pb, List<PostFormBuilder.FileInput> files) {
        super(pb);
        this.files = files;
    }

}
